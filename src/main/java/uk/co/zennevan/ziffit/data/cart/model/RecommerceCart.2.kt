package uk.co.zennevan.ziffit.data.cart.model

import uk.co.zennevan.ziffit.data.cart.model.RecommerceCart
import uk.co.zennevan.ziffit.util.Constants

/**
 * Returns false when there is no applied promotion or it has no promo code.
 */
fun RecommerceCart.hasMentionMePromo(): Boolean {
  // If there is no promoCode in appliedPromotion, then return false as it is not a mention me promo
  val promoCode = this.appliedPromotion?.promoCode ?: return false

  // else check if the promoCode follows the mention me promo format
  return promoCode matches Constants.MENTION_ME_PROMO_REGEX
}
