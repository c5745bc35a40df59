/*
 * Draws the basket header as a column with the total basket value, a progress bar driven by the
 * basket's tracker, and, only for a non-empty basket, a link button that runs a command chosen by
 * the caller. The header reads everything from BasketState and holds no state of its own. The
 * link's label and action come from the caller, so the same header can offer different actions.
 */
package uk.co.zennevan.ziffit.basket.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.belnovio.common.command.Command
import com.belnovio.common.message.StringTextMessage
import com.belnovio.common.message.TextMessage
import com.belnovio.common.util.emptyCommand
import com.belnovio.common.message.getText
import com.selbevel.designsystem.components.atoms.button.LinkButton
import com.selbevel.designsystem.components.molecules.progressbar.LinearProgressWithText
import com.selbevel.designsystem.components.molecules.trade.TradeHeader
import com.selbevel.designsystem.foundation.AppTheme
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.basket.states.BasketState
import uk.co.zennevan.ziffit.components.tradelimit.formatting.getFormattedString
import uk.co.zennevan.ziffit.util.TestTags

@Composable
fun BasketHeader(
    modifier: Modifier = Modifier,
    basketState: BasketState,
    action: Command,
    actionText: TextMessage
) {
    // The theme background is chained after the caller's modifier rather than replacing it.
    Column(modifier = modifier.background(AppTheme.colors.colorBackground)) {

        TradeHeader(
            stringResource(R.string.label_total_value),
            basketState.totalPrice
        )

        // The text is built from the tracker using the current Context, so it follows the device's
        // resources; progress and colour come straight from the same tracker.
        LinearProgressWithText(
            text = basketState.tracker.getFormattedString(LocalContext.current),
            progress = basketState.tracker.progress,
            width = dimensionResource(R.dimen.basket_trade_progress_max_width),
            color = basketState.tracker.color
        )

        // An empty basket shows no subheader, so action and actionText are ignored in that case.
        if(!basketState.isBasketEmpty) {
            Subheader(
                command = action,
                message = actionText
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun BasketHeaderPreview() {
    AppTheme {
        // The preview uses a non-empty basket so that the subheader link is rendered too.
        BasketHeader(
            basketState = BasketState(isBasketEmpty = false),
            action = emptyCommand(),
            actionText = StringTextMessage("Add promo code")
        )
    }
}

/**
 * Wraps the link button in a full-width row, aligned to the start and centred vertically.
 */
@Composable
private fun Subheader(
    modifier: Modifier = Modifier,
    command: Command,
    message: TextMessage,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The test tag is fixed, so UI tests find this button by its tag whatever text the caller
        // passes.
        LinkButton(
            text = message.getText(),
            command = command,
            modifier = Modifier.testTag(TestTags.Basket.PROMO_CODE_BUTTON)
        )
    }
}
