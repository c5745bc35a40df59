/*
 * Immutable screen-level flags for the basket, all off by default.
 */
package uk.co.zennevan.ziffit.basket.states

data class BasketScreenState(
    val isEditMode: Boolean = false,
    val shouldShowSavedTradesButton: Boolean = false,
    val shouldShowNotificationBanner: Boolean = false
)
