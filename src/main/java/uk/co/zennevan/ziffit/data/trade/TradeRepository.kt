/*
 * Implements the trade data source on top of the remote service. Each response is wrapped with
 * ApiResponse and its body is verified before the DTO is mapped to a domain Trade.
 */
package uk.co.zennevan.ziffit.data.trade

import uk.co.zennevan.ziffit.data.trade.mapping.toDomain
import uk.co.zennevan.ziffit.data.trade.model.domain.Trade
import uk.co.zennevan.ziffit.data.util.api.ApiResponse

class TradeRepository(
    private val tradeRemoteService: TradeRemoteService
) : TradeDataSource {

    // Implementations

    override suspend fun getTrade(tradeId: String): Trade {
        return ApiResponse.create(tradeRemoteService.getTrade(tradeId)).verifyBody().toDomain()
    }

    // Companion

    companion object {

        private var instance: TradeRepository? = null

        /**
         * The first call creates and stores the instance. Later calls return that instance and
         * ignore the service passed in.
         */
        fun getInstance(tradeRemoteService: TradeRemoteService): TradeRepository {
            return instance ?: TradeRepository(tradeRemoteService).also { instance = it }
        }

    }

}
