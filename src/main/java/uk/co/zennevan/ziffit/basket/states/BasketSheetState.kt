/*
 * Immutable flags for showing basket sheets, both off by default.
 */
package uk.co.zennevan.ziffit.basket.states

data class BasketSheetState(
    val shouldShowHelpfulTips: Boolean = false,
    val shouldShowTermsAndConditions: Boolean = false
)
