/*
 * Promo screen state begins as Init and, once Loaded, carries the title, description and button
 * text, plus a flag that says whether input is enabled.
 */
package uk.co.zennevan.ziffit.basket.promocode.states

import com.belnovio.common.message.TextMessage

sealed interface PromoScreenState {
  data object Init : PromoScreenState

  data class Loaded(
      val title: TextMessage,
      val description: TextMessage,
      val buttonText: TextMessage,
      val inputEnabled: Boolean,
  ) : PromoScreenState
}
