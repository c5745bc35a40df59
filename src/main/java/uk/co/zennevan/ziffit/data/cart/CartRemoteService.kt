/*
 * Retrofit declarations for the cart endpoints under v1/me/cart, each a suspend call returning
 * Response, so HTTP error codes come back inside the Response rather than as exceptions and
 * callers must check isSuccessful before reading the body.
 */
package uk.co.zennevan.ziffit.data.cart

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import uk.co.zennevan.ziffit.data.cart.model.AddCartItem
import uk.co.zennevan.ziffit.data.cart.model.ApplyPromo
import uk.co.zennevan.ziffit.data.cart.model.CheckoutRequest
import uk.co.zennevan.ziffit.data.cart.model.CheckoutResponse
import uk.co.zennevan.ziffit.data.cart.model.RecommerceCart
import uk.co.zennevan.ziffit.data.cart.model.ScanItemRequest
import uk.co.zennevan.ziffit.data.cart.model.data.CartValidationDto
import uk.co.zennevan.ziffit.data.cart.model.data.SecondChanceOfferDto

interface CartRemoteService {

    @GET("v1/me/cart")
    suspend fun fetchCart(): Response<RecommerceCart>

    @POST("v1/me/cart/scan")
    suspend fun scanCartItem(@Body scanItemRequest: ScanItemRequest): Response<AddCartItem>

    /**
     * itemId is inserted as a path segment, which Retrofit URL-encodes by default.
     */
    @DELETE("v1/me/cart/items/{itemId}")
    suspend fun removeCartItem(@Path("itemId") itemId: String): Response<Unit>

    /**
     * The same path is used with GET to read the offer and with POST to accept it, and the accept
     * call sends no body.
     */
    @GET("v1/me/cart/items/{cartItemId}/second-chance-offer")
    suspend fun getSecondChanceOffer(@Path("cartItemId") cartItemId: String): Response<SecondChanceOfferDto>

    @POST("v1/me/cart/items/{cartItemId}/second-chance-offer")
    suspend fun acceptSecondChanceOffer(@Path("cartItemId") cartItemId: String): Response<Unit>

    @POST("v1/me/cart/apply-promotion")
    suspend fun addPromoCode(@Body applyPromo: ApplyPromo): Response<Unit>

    @DELETE("v1/me/cart/remove-promotion")
    suspend fun removePromoCode(): Response<Unit>

    @POST("v1/me/cart/validate")
    suspend fun validateCart(): Response<CartValidationDto>

    /**
     * The CheckoutResponse body is only present on success and is null for an error response.
     */
    @POST("v1/me/cart/checkout")
    suspend fun checkout(@Body request: CheckoutRequest): Response<CheckoutResponse>
}
