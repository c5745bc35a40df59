/*
 * MentionMe promo state: either None, or Loaded with the referee text message and the referee URL
 * string.
 */
package uk.co.zennevan.ziffit.basket.promocode.states

import com.belnovio.common.message.TextMessage

sealed interface PromoMentionMeState {
  data object None : PromoMentionMeState

  data class Loaded(
    val refereeText: TextMessage,
    val refereeUrl: String,
  ) : PromoMentionMeState
}
