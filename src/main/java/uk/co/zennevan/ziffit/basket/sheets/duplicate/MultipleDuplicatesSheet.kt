/*
 * Shows a bottom sheet that lists duplicated items in two groups: previously traded items and
 * duplicate items in the basket. Below the lists are an acceptable-use link and two buttons, one
 * to remove the items and one to return to the basket. MultipleDuplicatesSheet wraps
 * MultipleDuplicatesSheetContent in a BottomSheet, and the content stacks a header, the item
 * sections, the acceptable-use text and the buttons in one Column. That Column sits inside a Box
 * capped at MAX_HEIGHT_OF_MULTIPLE_DUPES_SHEET. The sections get only the height left after the
 * other parts, so the buttons are laid out within the cap. All three callbacks pass straight
 * through to the matching controls.
 */
package uk.co.zennevan.ziffit.basket.sheets.duplicate

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.belnovio.domain.model.cart.DuplicatedDisplayItems
import com.selbevel.designsystem.components.atoms.button.Button
import com.selbevel.designsystem.components.atoms.button.LinkButton
import com.selbevel.designsystem.components.organisms.bottomsheet.BottomSheet
import com.selbevel.designsystem.foundation.AppTheme
import com.selbevel.designsystem.foundation.button.Filled
import com.selbevel.designsystem.foundation.button.FilledButtonType

import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.extension.link
import uk.co.zennevan.ziffit.util.TestTags

/**
 * Used as the upper bound of heightIn on the content Box, so shorter content wraps to its own
 * height and longer content is held to this height.
 */
internal val MAX_HEIGHT_OF_MULTIPLE_DUPES_SHEET = 700.dp

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun MultipleDuplicatesSheet(
    duplicatedDisplayItems: DuplicatedDisplayItems,
    onRemoveItems: () -> Unit,
    onReturnToBasket: () -> Unit,
    onAcceptableUseClick: () -> Unit,
    modifier: Modifier = Modifier,
    showCart: Boolean,
) {
    // showCart decides only whether the sheet is visible. The content is always given showCart =
    // true and showTraded = true, so each section it shows receives expanded = true. A dismiss
    // request calls the same onReturnToBasket as the link button.
    BottomSheet(
        modifier = modifier.semantics { isTraversalGroup = true },
        isVisible = showCart,
        containerColor = AppTheme.colors.colorSurface,
        onDismissRequest = onReturnToBasket,
    ) {
        MultipleDuplicatesSheetContent(
            duplicatedDisplayItems = duplicatedDisplayItems,
            onRemoveItems = onRemoveItems,
            onReturnToBasket = onReturnToBasket,
            onAcceptableUseClick = onAcceptableUseClick,
            showCart = true,
            showTraded = true,
        )
    }
}

/**
 * The modifier parameter is applied to the inner Surface, not to the outer Box. Any size it sets
 * therefore still sits inside the Box's height cap.
 */
@Composable
internal fun MultipleDuplicatesSheetContent(
    modifier: Modifier = Modifier,
    duplicatedDisplayItems: DuplicatedDisplayItems,
    onRemoveItems: () -> Unit,
    onReturnToBasket: () -> Unit,
    onAcceptableUseClick: () -> Unit,
    showCart: Boolean = true,
    showTraded: Boolean = true,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = MAX_HEIGHT_OF_MULTIPLE_DUPES_SHEET),
    ) {
        // The Surface is aligned to the bottom centre of the capped Box and fills its width. Its
        // traversal-group semantics keep accessibility focus moving through the sheet's content as
        // one group.
        Surface(
            modifier = modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .semantics { isTraversalGroup = true },
            shape = MaterialTheme.shapes.large,
            color = AppTheme.colors.colorSurface,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(all = AppTheme.dimens.padding.medium),
            ) {
                Header()
                Spacer(modifier = Modifier.height(AppTheme.dimens.padding.large))
                // weight(1f, false) gives the lists at most the height left after the header, the
                // acceptable-use text and the buttons. A long list scrolls or shrinks within that
                // space, and the buttons stay on screen under the height cap.
                CollapsableSections(
                    modifier = Modifier
                        .weight(1f, false),
                    duplicatedDisplayItems = duplicatedDisplayItems,
                    showTraded = showTraded,
                    showCart = showCart,
                )
                Spacer(modifier = Modifier.height(AppTheme.dimens.padding.medium))
                AcceptableUseSection(onClick = onAcceptableUseClick)
                Spacer(modifier = Modifier.height(AppTheme.dimens.padding.medium))
                // The count is the size of itemIdsToRemove, not the number of rows in the two
                // lists. For example, three ids give the plural label for 3, however many rows are
                // shown.
                ButtonSection(
                    onRemoveItems = onRemoveItems,
                    count = duplicatedDisplayItems.itemIdsToRemove.size,
                    onReturnToBasket = onReturnToBasket,
                )
            }
        }
    }
}

/**
 * Emits two Texts and a Spacer with no layout of their own. It relies on the caller's Column to
 * stack them vertically.
 */
@Composable
private fun Header() {
    Text(
        text = stringResource(R.string.title_multiple_duplicates),
        style = AppTheme.typography.mobile.header4,
    )
    Spacer(modifier = Modifier.height(AppTheme.dimens.padding.large))
    Text(
        text = stringResource(R.string.label_multiple_duplicates_explanation),
        style = AppTheme.typography.mobile.body13,
    )
}

@Composable
private fun CollapsableSections(
    modifier: Modifier = Modifier,
    duplicatedDisplayItems: DuplicatedDisplayItems,
    showTraded: Boolean,
    showCart: Boolean,
) {
    // The weight from the parent Column reaches this Column through the modifier. That keeps both
    // sections within the space left over by the other parts.
    Column(
        modifier = modifier,
    ) {
        // An empty list hides its whole section, title included. For example, 4 traded items and 0
        // basket items give hasTraded true and hasCart false, so fraction is 1f and only the
        // traded section is drawn, with no spacer.
        val hasTraded = duplicatedDisplayItems.tradedDisplayItems.isNotEmpty()
        val hasCart = duplicatedDisplayItems.cartDisplayItems.isNotEmpty()
        // Both sections share the space evenly when both are shown
        val fraction = if (hasTraded && hasCart) 0.5f else 1f

        // With fill set to false, each section is limited to its weighted share of the remaining
        // height but can be shorter. When both lists are present, each section is held to at most
        // half.
        if (hasTraded) {
            DuplicateSection(
                modifier = Modifier
                    .weight(fraction, false),
                title = stringResource(R.string.title_previously_traded_items),
                items = duplicatedDisplayItems.tradedDisplayItems,
                expanded = showTraded,
            )
        }
        if (hasCart) {
            // The small spacer is added only when a traded section sits above the basket section,
            // so a single section has no gap above it.
            if (hasTraded) {
                Spacer(
                    modifier = Modifier
                        .height(AppTheme.dimens.padding.small)
                )
            }
            DuplicateSection(
                modifier = Modifier
                    .weight(fraction, false),
                title = stringResource(R.string.title_duplicate_items_in_basket),
                items = duplicatedDisplayItems.cartDisplayItems,
                expanded = showCart,
            )
        }
    }
}

@Composable
private fun AcceptableUseSection(
    onClick: () -> Unit,
) {
    val description = stringResource(R.string.label_acceptable_use_description)
    val linkLabel = stringResource(R.string.label_acceptable_use_clickable_text)
    // The full description is appended first. link is then called with the same description, the
    // clickable label, a tag string and onClick.
    val text = buildAnnotatedString {
        append(description)
        link(
            description,
            linkLabel,
            "acceptable_use_link",
            onClick,
        )
    }
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .testTag(TestTags.DuplicateItems.ACCEPTABLE_USE_TEXT),
        textAlign = TextAlign.Center,
        style = AppTheme.typography.mobile.body12,
    )
}

@Composable
private fun ButtonSection(
    onRemoveItems: () -> Unit,
    count: Int,
    onReturnToBasket: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // pluralStringResource uses count both to pick the plural form and as the format argument,
        // so the number appears in the label.
        Button(
            modifier = Modifier
                .fillMaxWidth()
                .testTag(TestTags.DuplicateItems.REMOVE_ITEMS_BUTTON),
            onClick = onRemoveItems,
            buttonStyle = Filled(FilledButtonType.SECONDARY),
        ) {
            Text(
                text = pluralStringResource(R.plurals.action_remove_items, count, count),
            )
        }
        // The LinkButton is not given fillMaxWidth, so the Column's CenterHorizontally alignment
        // centres it under the full-width remove button.
        LinkButton(
            onClick = onReturnToBasket,
            modifier = Modifier
                .testTag(TestTags.DuplicateItems.RETURN_TO_BASKET_BUTTON),
            text = stringResource(R.string.action_return_to_basket),
        )
    }
}
