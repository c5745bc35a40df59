/*
 * Describes the order endpoints for Retrofit. The two GET calls send their arguments as query
 * parameters, and the two form-encoded POST calls send theirs as form fields. Each returns the raw
 * Response for the repository to check.
 */
package uk.co.zennevan.ziffit.data.order

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import uk.co.zennevan.ziffit.data.order.model.api.CourierLabelStatusResponse
import uk.co.zennevan.ziffit.data.order.model.api.OrdersResponse
import uk.co.zennevan.ziffit.data.util.api.model.BaseApiModel

interface OrderWebService {

    /**
     * Each Boolean becomes a query value, for example include_saved_trades=true.
     */
    @GET("tradeHistory")
    suspend fun getOrders(
        @Query("include_saved_trades") includeSavedTrades: Boolean,
        @Query("include_completed_trades") includeCompletedTrades: Boolean
    ): Response<OrdersResponse>

    /**
     * Both POST calls answer with BaseApiModel, and the repository only checks it without reading
     * its body.
     */
    @FormUrlEncoded
    @POST("courierLabelCount")
    suspend fun postCourierLabelCount(
        @Field("courier_collection_request_id") courierCollectionRequestId: String,
        @Field("new_label_count") newLabelCount: Int
    ): Response<BaseApiModel>

    @FormUrlEncoded
    @POST("postOrderLabel")
    suspend fun postOrderLabel(
        @Field("order_id") orderId: String
    ): Response<BaseApiModel>

    @GET("courierLabelStatus")
    suspend fun getCourierLabelStatus(
        @Query("order_id") orderId: String
    ): Response<CourierLabelStatusResponse>
}
