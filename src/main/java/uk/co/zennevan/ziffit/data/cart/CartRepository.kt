/*
 * Implements CartDataSource by calling three remote services and keeping a local copy of the cart
 * in CartDataStore. Every call passes the service result through ApiResponse.create and then
 * verify or verifyBody, and the store is written only after that check returns. Add, remove, merge
 * and revert write an updated cart to the store, while save and checkout replace it with the empty
 * cart. Promo, offer, validation and payment calls only relay server results and leave the stored
 * cart unchanged. The companion getInstance hands out one shared repository.
 */
package uk.co.zennevan.ziffit.data.cart

import com.belnovio.domain.model.cart.CartItem
import kotlinx.coroutines.flow.Flow
import uk.co.zennevan.ziffit.data.cart.model.AddCartItem
import uk.co.zennevan.ziffit.data.cart.model.ApplyPromo
import uk.co.zennevan.ziffit.data.cart.model.CartResponse
import uk.co.zennevan.ziffit.data.cart.model.CheckoutCollectionDetails
import uk.co.zennevan.ziffit.data.cart.model.CheckoutPaymentDetails
import uk.co.zennevan.ziffit.data.cart.model.CheckoutRequest
import uk.co.zennevan.ziffit.data.cart.model.CheckoutResponse
import uk.co.zennevan.ziffit.data.cart.model.CollectionOptions
import uk.co.zennevan.ziffit.data.cart.model.PaymentDetails
import uk.co.zennevan.ziffit.data.cart.model.PaymentOption
import uk.co.zennevan.ziffit.data.cart.model.PaymentOptions
import uk.co.zennevan.ziffit.data.cart.model.RecommerceCart
import uk.co.zennevan.ziffit.data.cart.model.ScanItemRequest
import uk.co.zennevan.ziffit.data.cart.model.ScanType
import uk.co.zennevan.ziffit.data.cart.model.data.CartValidationDto
import uk.co.zennevan.ziffit.data.cart.model.data.SecondChanceOfferDto
import uk.co.zennevan.ziffit.data.cart.model.domain.CartValidation
import uk.co.zennevan.ziffit.data.cart.model.domain.SecondChanceOffer
import uk.co.zennevan.ziffit.data.cart.model.mapping.toDomain
import uk.co.zennevan.ziffit.data.extension.addItemToCart
import uk.co.zennevan.ziffit.data.extension.convertToRecommerceCart
import uk.co.zennevan.ziffit.data.extension.emptyCart
import uk.co.zennevan.ziffit.data.extension.removeItem
import uk.co.zennevan.ziffit.data.util.api.ApiResponse

class CartRepository(
    val checkoutRemoteService: CheckoutRemoteService,
    val cartWebService: CartWebService,
    val cartRemoteWebService: CartRemoteService,
    val cartDataStore: CartDataStore
) : CartDataSource {

    /**
     * Exposes the store's own flow without caching, so each setCart made here is the source of
     * what collectors see.
     */
    override val cartFlow: Flow<RecommerceCart>
        get() = cartDataStore.cartFlow

    override val cart: RecommerceCart? get() = cartDataStore.cart

    override suspend fun addCartItem(code: String, type: ScanType): CartItem {
        val response = ApiResponse.create(
            cartRemoteWebService.scanCartItem(
                ScanItemRequest(
                    ean = code,
                    scanType = type
                )
            )
        ).verifyBody()
        val item = response.cartItem.toDomain()
        // The scanned item is added to the local cart rather than refetching it; with no stored
        // cart the empty cart is used, so the first scan gives a one-item cart.
        val cart = cartDataStore.cart?.addItemToCart(item) ?: RecommerceCart.emptyCart.addItemToCart(item)
        cartDataStore.setCart(cart)
        return item
    }

    override suspend fun fetchCart(): RecommerceCart {
        // The server cart overwrites whatever is stored, including any local changes made by
        // addCartItem or removeCartItem.
        val cart = ApiResponse.create(cartRemoteWebService.fetchCart()).verifyBody()
        cartDataStore.setCart(cart)
        return cart
    }

    override suspend fun removeCartItem(id: String) {
        ApiResponse.create(cartRemoteWebService.removeCartItem(id)).verify()
        // Removal happens locally by id after the server accepts it; if nothing is stored, the
        // empty cart is saved instead.
        val cart = cartDataStore.cart?.removeItem(id) ?: RecommerceCart.emptyCart
        cartDataStore.setCart(cart)
    }

    override suspend fun validateCart(): CartValidation {
        // The server validation is mapped to the domain model and not written to the store.
        return ApiResponse.create(cartRemoteWebService.validateCart()).verifyBody().toDomain()
    }

    override suspend fun fetchCollectionOptions(): CollectionOptions {
        return ApiResponse.create(checkoutRemoteService.fetchCollectionOptions()).verifyBody()
    }

    override suspend fun addPromoCode(code: String) {
        ApiResponse.create(cartRemoteWebService.addPromoCode(ApplyPromo(promotionCode = code))).verify()
    }

    override suspend fun getSecondChanceOffer(offerId: String): SecondChanceOffer {
        return ApiResponse.create(cartRemoteWebService.getSecondChanceOffer(offerId)).verifyBody().toDomain()
    }

    override suspend fun acceptSecondChanceOffer(offerId: String) {
        ApiResponse.create(cartRemoteWebService.acceptSecondChanceOffer(offerId)).verify()
    }

    override suspend fun getPaymentOptions(): PaymentOptions {
        return ApiResponse.create(checkoutRemoteService.fetchPaymentOptions()).verifyBody()
    }

    override suspend fun mergeOrder(id: String) {
        val response = ApiResponse.create(cartWebService.mergeOrder(id)).verifyBody()
        // The merge response carries its cart in a different model, so it is converted before
        // replacing the stored cart.
        cartDataStore.setCart(response.cart.convertToRecommerceCart())
    }

    override suspend fun revertOrder(id: String) {
        val response = ApiResponse.create(cartWebService.revertOrder(id)).verifyBody()
        // Handled the same way as mergeOrder, with the converted cart replacing the stored one.
        cartDataStore.setCart(response.cart.convertToRecommerceCart())
    }

    override suspend fun saveCart() {
        // The response body is checked but discarded, and the local cart is cleared only once the
        // check returns.
        ApiResponse.create(cartWebService.saveCart()).verifyBody()
        resetCart()
    }

    override suspend fun checkout(
        paymentDetails: CheckoutPaymentDetails,
        collectionDetails: CheckoutCollectionDetails
    ): CheckoutResponse {
        // CheckoutRequest takes collection details first and payment details second, which is the
        // reverse of this method's parameter order.
        val response = ApiResponse.create(cartRemoteWebService.checkout(CheckoutRequest(collectionDetails, paymentDetails))).verifyBody()
        // The stored cart is emptied only after a verified checkout, so the caller still gets the
        // server response.
        resetCart()
        return response
    }

    override suspend fun removePromoCode() {
        ApiResponse.create(cartRemoteWebService.removePromoCode()).verify()
    }

    override suspend fun validatePaymentDetails(type: PaymentOption, details: PaymentDetails) {
        // The payment option is sent by its enum constant name, so renaming a constant changes the
        // value the server receives.
        ApiResponse.create(checkoutRemoteService.validatePaymentDetails(type.name, details)).verify()
    }

    override fun resetCart() {
        // Writes the empty cart rather than null, so cart stays non-null after a reset.
        cartDataStore.setCart(RecommerceCart.emptyCart)
    }

    companion object {

        private var instance: CartRepository? = null

        /**
         * Returns the first repository ever built, and the arguments of any later call are
         * ignored.
         */
        fun getInstance(
            checkoutRemoteService: CheckoutRemoteService,
            cartWebService: CartWebService,
            cartRemoteWebService: CartRemoteService,
            cartDataStore: CartDataStore
        ): CartRepository = instance ?: CartRepository(checkoutRemoteService, cartWebService, cartRemoteWebService, cartDataStore).also { instance = it }
    }
}
