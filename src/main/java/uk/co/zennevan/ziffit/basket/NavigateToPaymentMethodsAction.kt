package uk.co.zennevan.ziffit.basket

/**
 * Body of [BasketViewModel.navigateToPaymentMethods]: executing that command emits the event on which BasketFragment
 * navigates to the payment methods (action_basket_to_payment_method); the body itself has nothing to change.
 */
suspend fun BasketViewModel.navigateToPaymentMethodsAction() {}
