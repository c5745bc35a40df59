package uk.co.zennevan.ziffit.components.tradelimit.formatting

import androidx.compose.ui.text.AnnotatedString as e_2

import android.content.Context

import com.belnovio.common.message.getText

import uk.co.zennevan.ziffit.components.tradelimit.TradeLimitTracker
import uk.co.zennevan.ziffit.data.cart.model.domain.CartProgress
import uk.co.zennevan.ziffit.data.util.ZiffitRegion
import uk.co.zennevan.ziffit.extension.price
import uk.co.zennevan.ziffit.util.formatting.util.applySpans

/**
 * Only Completed and InProgress are handled; any other CartProgress subtype makes the cast below
 * throw ClassCastException.
 */
fun TradeLimitTracker.getFormattedString(context: Context): e_2 {
    val tradeProgressMessage = lookupTradeProgressMessage(ZiffitRegion.isRegionGB()).getText(context)
    // if the cart progress is complete, just return the message as is
    if (cartProgress is CartProgress.Completed) {
        return e_2(tradeProgressMessage)
    }
    // if the progress isn't complete, replace the placeholders by substituting in numbers
    val progress = cartProgress as CartProgress.InProgress
    // Placeholder order matters: the item-count text fills the first span and the formatted price
    // the second.
    return tradeProgressMessage.applySpans(
        listOf(
            getNumberOfItems(progress.missingItemCount).getText(context).lowercase(),
            progress.price().formatted(),
        )
    )
}
