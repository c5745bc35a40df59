/*
 * Holds object-level composable lambdas for EmptyBasket: the start-scanning button label and a
 * call that renders EmptyBasket with sample inputs.
 */
package uk.co.zennevan.ziffit.basket.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.belnovio.common.message.StringTextMessage
import com.belnovio.common.util.emptyCommand
import uk.co.zennevan.ziffit.R

// Composable lambdas shared by EmptyBasket.kt
internal object ComposableSingletonsEmptyBasket {
  /**
   * The RowScope receiver matches the content slot of the Button in EmptyBasket, which is passed
   * this lambda.
   */
  val startScanningButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.action_start_scanning))
  }

  /**
   * hasSavedTrades is true here, so the saved-trades link is included.
   */
  val emptyBasketPreview: @Composable () -> Unit = {
    EmptyBasket(
      onStartScanning = emptyCommand(),
      onSeeSavedTrades = emptyCommand(),
      hasSavedTrades = true,
      emptyBasketMessage = StringTextMessage("No trades saved"),
    )
  }
}
