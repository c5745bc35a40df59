/*
 * Bundles the screen, dialog and mention-me parts of promo UI state into one immutable value,
 * whose defaults give the starting state.
 */
package uk.co.zennevan.ziffit.basket.promocode.states

data class PromoUiState(
    val screen: PromoScreenState = PromoScreenState.Init,
    val dialog: PromoDialogState = PromoDialogState(),
    val mentionMe: PromoMentionMeState = PromoMentionMeState.None
)
