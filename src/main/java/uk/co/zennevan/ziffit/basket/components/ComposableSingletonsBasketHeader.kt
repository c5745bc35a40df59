/*
 * Holds one object-level composable lambda that renders BasketHeader with a default BasketState, a
 * placeholder action and fixed promo-code text.
 */
package uk.co.zennevan.ziffit.basket.components

import androidx.compose.runtime.Composable
import com.belnovio.common.message.StringTextMessage
import com.belnovio.common.util.emptyCommand
import uk.co.zennevan.ziffit.basket.states.BasketState

// Composable lambdas shared by BasketHeader.kt
internal object ComposableSingletonsBasketHeader {
  /**
   * Built once as a val on the object, so every caller reuses this same lambda instance.
   */
  val basketHeaderPreview: @Composable () -> Unit = {
    BasketHeader(
      basketState = BasketState(),
      action = emptyCommand(),
      actionText = StringTextMessage("Promo Code"),
    )
  }
}
