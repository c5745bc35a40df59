package uk.co.zennevan.ziffit.basket

/**
 * Body of [BasketViewModel.navigateToLogin]: executing that command emits the event on which BasketFragment
 * navigates to the login screen for checkout (LoginActivity with AUTH_REQUESTED_ON_BASKET); the body itself has nothing to change.
 */
suspend fun BasketViewModel.navigateToLoginAction() {}
