package uk.co.zennevan.ziffit.data.cart

import com.belnovio.domain.model.cart.CartItem
import kotlinx.coroutines.flow.Flow
import uk.co.zennevan.ziffit.data.cart.model.CheckoutCollectionDetails
import uk.co.zennevan.ziffit.data.cart.model.CheckoutPaymentDetails
import uk.co.zennevan.ziffit.data.cart.model.CheckoutResponse
import uk.co.zennevan.ziffit.data.cart.model.CollectionOptions
import uk.co.zennevan.ziffit.data.cart.model.PaymentDetails
import uk.co.zennevan.ziffit.data.cart.model.PaymentOption
import uk.co.zennevan.ziffit.data.cart.model.PaymentOptions
import uk.co.zennevan.ziffit.data.cart.model.RecommerceCart
import uk.co.zennevan.ziffit.data.cart.model.ScanType
import uk.co.zennevan.ziffit.data.cart.model.domain.CartValidation
import uk.co.zennevan.ziffit.data.cart.model.domain.SecondChanceOffer

interface CartDataSource {

    /**
     * Emits every cart update, so observers need not call fetchCart to see changes made by other
     * methods.
     */
    val cartFlow: Flow<RecommerceCart>

    /**
     * Nullable here, so callers must handle a cart that has not been loaded yet.
     */
    val cart: RecommerceCart?

    /**
     * Fetches the cart from the server
     * @return The cart {[RecommerceCart]} fetched from the server
     */
    suspend fun fetchCart(): RecommerceCart

    /**
     * Adds an item to the cart
     * @param scanValue The barcode of the product to add to the cart
     * @return The item that was added to the cart {[CartItem]}
     */
    suspend fun addCartItem(scanValue: String, scanType: ScanType): CartItem

    /**
     * Removes an item from the cart
     * @param cartItemId The ID of the item to remove from the cart
     */
    suspend fun removeCartItem(cartItemId: String)

    /**
     * Clears the cart from the device
     */
    fun resetCart()

    /**
     * Validates the cart with the server
     * @return The validation result {[CartValidation]}
     */
    suspend fun validateCart(): CartValidation

    /**
     * Saves the cart stored on the device to the server.
     */
    suspend fun saveCart()

    /**
     * Both take the server-side order ID, sent as a form field by the web service.
     */
    suspend fun mergeOrder(orderId: String)
    suspend fun revertOrder(orderId: String)

    /**
     * Promo codes are applied to the whole cart; removal takes no code because the cart holds at
     * most one.
     */
    suspend fun addPromoCode(promoCode: String)
    suspend fun removePromoCode()

    /**
     * Offers are requested and accepted per cart item, by the same ID used for removal.
     */
    suspend fun getSecondChanceOffer(cartItemId: String): SecondChanceOffer
    suspend fun acceptSecondChanceOffer(cartItemId: String)

    suspend fun getPaymentOptions(): PaymentOptions
    suspend fun fetchCollectionOptions(): CollectionOptions

    /**
     * Throws or fails through the response when the details are rejected for the chosen payment
     * option.
     */
    suspend fun validatePaymentDetails(
        paymentOption: PaymentOption,
        paymentDetails: PaymentDetails
    )

    suspend fun checkout(
        paymentDetails: CheckoutPaymentDetails,
        collectionDetails: CheckoutCollectionDetails
    ): CheckoutResponse
}
