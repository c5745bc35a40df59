/*
 * Retrofit endpoint that fetches one trade: the id fills the path segment, and the raw Response is
 * returned to the caller.
 */
package uk.co.zennevan.ziffit.data.trade

import retrofit2.http.GET
import retrofit2.http.Path

import uk.co.zennevan.ziffit.data.trade.model.data.TradeDto

import retrofit2.Response

interface TradeRemoteService {

    @GET("/v1/trades/{tradeId}")
    suspend fun getTrade(
        @Path("tradeId") tradeId: String,
    ): Response<TradeDto>

}
