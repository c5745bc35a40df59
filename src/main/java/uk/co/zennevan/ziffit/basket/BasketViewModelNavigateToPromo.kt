package uk.co.zennevan.ziffit.basket

/**
 * Body of [BasketViewModel.navigateToPromo]: executing that command emits the event on which BasketFragment
 * navigates to the promo code screen (action_basket_to_promo_code); the body itself has nothing to change.
 */
internal suspend fun BasketViewModel.navigateToPromo() = Unit
