/*
 * Offers four actions from the basket, to account, payment method, promo code and scan. Each one
 * wraps an action id from the navigation graph in an ActionOnlyNavDirections.
 */
package uk.co.zennevan.ziffit.basket;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import uk.co.zennevan.ziffit.R;

/**
 * Factory methods for the navigation actions that leave the basket screen. None of the actions
 * carries arguments, so each destination keeps its own default values.
 */
public class BasketFragmentDirections {
  /**
   * Private, so the class is never instantiated and callers use only the static factories.
   */
  private BasketFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionBasketToAccount() {
    return new ActionOnlyNavDirections(R.id.action_basket_to_account);
  }

  @NonNull
  public static NavDirections actionBasketToPaymentMethod() {
    return new ActionOnlyNavDirections(R.id.action_basket_to_payment_method);
  }

  @NonNull
  public static NavDirections actionBasketToPromoCode() {
    return new ActionOnlyNavDirections(R.id.action_basket_to_promo_code);
  }

  @NonNull
  public static NavDirections actionBasketToScan() {
    return new ActionOnlyNavDirections(R.id.action_basket_to_scan);
  }
}
