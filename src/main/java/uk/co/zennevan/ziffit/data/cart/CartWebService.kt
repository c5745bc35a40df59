/*
 * Form-posts order_id to mergeOrder or revertOrder, and each answers with a CartResponse; saveCart
 * posts without a body and answers with an OrderSkel.
 */
package uk.co.zennevan.ziffit.data.cart

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import uk.co.zennevan.ziffit.data.cart.model.CartResponse
import uk.co.zennevan.ziffit.data.cart.model.OrderSkel

interface CartWebService {

    @FormUrlEncoded
    @POST("mergeOrder")
    suspend fun mergeOrder(@Field("order_id") orderId: String): Response<CartResponse>

    @FormUrlEncoded
    @POST("revertOrder")
    suspend fun revertOrder(@Field("order_id") orderId: String): Response<CartResponse>

    @POST("saveCart")
    suspend fun saveCart(): Response<OrderSkel>
}
