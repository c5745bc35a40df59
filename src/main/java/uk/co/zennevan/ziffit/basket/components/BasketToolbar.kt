/*
 * Draws the basket screen's top bar: a titled toolbar whose actions toggle edit mode and open an
 * overflow menu with promo, save-trade and optional helpful-tips entries. BasketToolbar owns the
 * menu's open or closed flag and gives Menu a dismiss lambda that clears it. Each menu item runs
 * its command and then dismisses the menu. The edit icon is picked from isEditMode on every
 * recomposition.
 */
package uk.co.zennevan.ziffit.basket.components

import androidx.compose.foundation.background
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.belnovio.common.command.Command
import com.belnovio.common.command.ParameterCommand
import com.belnovio.common.message.TextMessage
import com.belnovio.common.message.getText
import com.belnovio.common.util.invoke
import com.selbevel.designsystem.R as DesignSystemResources
import com.selbevel.designsystem.components.molecules.toolbar.Toolbar
import com.selbevel.designsystem.foundation.AppTheme
import uk.co.zennevan.ziffit.R as AppResources
import uk.co.zennevan.ziffit.util.TestTags

@Composable
fun BasketToolbar(
    isEditMode: Boolean,
    hideToolbarActions: Boolean,
    promoButtonText: TextMessage,
    toggleEditMode: Command,
    navigateToPromo: Command,
    showSaveTradeDialog: ParameterCommand<Boolean>,
    showHelpfulTipsButton: Boolean,
    showHelpfulTips: ParameterCommand<Boolean>
) {

    // Starts closed and survives recomposition; being remembered rather than saved, it resets to
    // closed if the composition is recreated.
    var expanded by remember { mutableStateOf(false) }



    Toolbar(title = stringResource(AppResources.string.title_basket)) {

        // Actions are drawn only when hideToolbarActions is false; passing true leaves just the
        // title.
        if (!hideToolbarActions) {
            IconButton(
                modifier = Modifier.testTag(TestTags.Basket.TOOLBAR_EDIT_BASKET_BUTTON),
                onClick = { toggleEditMode() }
            ) {
                Icon(painter = provideEditButtonIcon(isEditMode), contentDescription = null)
            }

            IconButton(
                modifier = Modifier.testTag(TestTags.Basket.TOOLBAR_BUTTON),
                onClick = { expanded = !expanded }
            ) {
                Icon(
                    painter = painterResource(DesignSystemResources.drawable.ic_more_vert_black_24dp),
                    contentDescription = "More options"
                )
            }
            // Menu is composed whenever the actions are shown, but DropdownMenu only displays
            // while expanded is true; onDismiss covers outside taps and back presses as well as
            // item clicks.
            Menu(
                expanded = expanded,
                promoButtonText = promoButtonText,
                navigateToPromo = navigateToPromo,
                showSaveTradeDialog = showSaveTradeDialog,
                showHelpfulTipsButton = showHelpfulTipsButton,
                showHelpfulTips = showHelpfulTips,
                onDismiss = { expanded = false }
            )
        }
    }
}

@Composable
private fun Menu(
    modifier: Modifier = Modifier,
    expanded: Boolean,
    promoButtonText: TextMessage,
    navigateToPromo: Command,
    showSaveTradeDialog: ParameterCommand<Boolean>,
    showHelpfulTipsButton: Boolean,
    showHelpfulTips: ParameterCommand<Boolean>,
    onDismiss: () -> Unit
) {
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismiss,
        modifier = modifier.background(AppTheme.colors.colorSurface),
    ) {
        DropdownMenuItem(
            text = { Text(text = promoButtonText.getText(), color = AppTheme.colors.colorOnSurface) },
            onClick = {
                navigateToPromo()
                onDismiss()
            },
            modifier = Modifier.testTag(TestTags.Basket.TOOLBAR_PROMO_BUTTON)
        )
        DropdownMenuItem(
            text = { Text(text = stringResource(AppResources.string.pulse_save_trade_title), color = AppTheme.colors.colorOnSurface) },
            onClick = {
                showSaveTradeDialog(true)
                onDismiss()
            },
            modifier = Modifier.testTag(TestTags.Basket.TOOLBAR_SAVE_TRADE_BUTTON)
        )
        // When false the item is not composed at all, leaving two entries in the menu.
        if (showHelpfulTipsButton) {
            DropdownMenuItem(
                text = { Text(text = "See our helpful tips", color = AppTheme.colors.colorOnSurface) },
                onClick = {
                    showHelpfulTips(true)
                    onDismiss()
                },
                modifier = Modifier.testTag(TestTags.Basket.TOOLBAR_HELPFUL_TIPS_BUTTON)
            )
        }
    }

}


@Composable
private fun provideEditButtonIcon(
    isEditMode: Boolean,
): Painter {
    // true gives the done icon and false the pencil, so the button shows the action a tap will
    // take the user to.
    val resId = if (isEditMode) {
        DesignSystemResources.drawable.ic_done_black_24dp

    } else {
        DesignSystemResources.drawable.ic_pencil_black_24dp
    }

    return painterResource(resId)
}

@Composable
@Preview
private fun BasketToolbarPreview() {
    AppTheme {
        // The empty action block means the preview shows the title only, without the edit button
        // or menu, and it does not call BasketToolbar.
        Toolbar(title = stringResource(AppResources.string.title_basket)) {}
    }
}
