package uk.co.zennevan.ziffit.data.cart.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import uk.co.zennevan.ziffit.data.cart.model.data.CartEventDto
import uk.co.zennevan.ziffit.data.cart.model.data.CartItemDto
import uk.co.zennevan.ziffit.data.cart.model.data.PromotionDto
import uk.co.zennevan.ziffit.data.cart.model.RecommerceCart
import uk.co.zennevan.ziffit.util.Constants

/**
 * With Expose in use, only annotated fields take part in Gson serialisation; cartId in JSON maps
 * to id.
 */
data class RecommerceCart(
    @Expose
    @SerializedName("cartId")
    val id: String,
    @Expose
    val currency: Currency,
    @Expose
    val items: List<CartItemDto>,
    @Expose
    val appliedPromotion: PromotionDto?,
    @Expose
    val totalOffer: Float,
    @Expose
    val events: List<CartEventDto>
) {
    /**
     * Empty companion lets extension functions be attached to the type.
     */
    companion object
}

/**
 * Returns false when there is no applied promotion or it has no promo code.
 */
fun RecommerceCart.hasMentionMePromo(): Boolean {
  // If there is no promoCode in appliedPromotion, then return false as it is not a mention me promo
  val promoCode = this.appliedPromotion?.promoCode ?: return false

  // else check if the promoCode follows the mention me promo format
  return promoCode matches Constants.MENTION_ME_PROMO_REGEX
}
