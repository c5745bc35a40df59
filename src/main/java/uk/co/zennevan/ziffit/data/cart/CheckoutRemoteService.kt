/*
 * Checkout endpoints where GET calls fetch the collection and payment options and a POST validates
 * payment details.
 */
package uk.co.zennevan.ziffit.data.cart

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import uk.co.zennevan.ziffit.data.cart.model.CollectionOptions
import uk.co.zennevan.ziffit.data.cart.model.PaymentDetails
import uk.co.zennevan.ziffit.data.cart.model.PaymentOptions

interface CheckoutRemoteService {

    @GET("v1/checkout/collection-options")
    suspend fun fetchCollectionOptions(): Response<CollectionOptions>

    @GET("v1/checkout/payment-options")
    suspend fun fetchPaymentOptions(): Response<PaymentOptions>

    /**
     * The option name goes into the URL path, the details go in the JSON body, and success is a
     * 2xx response with no body.
     */
    @POST("v1/checkout/payment-options/{paymentOption}/validate")
    suspend fun validatePaymentDetails(
        @Path("paymentOption") paymentOption: String,
        @Body paymentDetails: PaymentDetails
    ): Response<Unit>
}
