/*
 * Holds button content: a RowScope composable lambda that shows only the localised
 * action_complete_trade string, for use inside a button row.
 */
package uk.co.zennevan.ziffit.basket

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import uk.co.zennevan.ziffit.R

val completeTradeButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.action_complete_trade))
}
