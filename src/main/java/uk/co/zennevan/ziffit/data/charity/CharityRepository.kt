/*
 * Runs charity searches on an IO dispatcher and returns the parsed Charities body. A failed or
 * empty response instead throws an HttpException. One shared instance is kept in the companion
 * object.
 */
package uk.co.zennevan.ziffit.data.charity

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import uk.co.zennevan.ziffit.data.charity.model.Charities
import uk.co.zennevan.ziffit.data.util.api.ApiResponse
import uk.co.zennevan.ziffit.data.util.api.HttpException

class CharityRepository(
    private val remote : CharityWebService,
    private val ioDispatcher : CoroutineDispatcher = Dispatchers.IO
) : CharityDataSource {

    override suspend fun searchCharities(search : String, offset : Int, maxResults : Int) : Charities = withContext(ioDispatcher) {
        val response = ApiResponse.create(remote.searchCharitiesAsync(search, offset, maxResults))
        // A successful status with no body also counts as failure, so callers never receive null.
        if(!response.isSuccessful || response.body == null){
            // If the response has no error messages, the exception gets the single message
            // "Unknown".
            throw HttpException.create(response.code, response.errorMessages ?: listOf(UNKNOWN_ERROR_MESSAGE))
        }
        return@withContext response.body!!
    }

    companion object {

        private const val UNKNOWN_ERROR_MESSAGE = "Unknown"

        private var instance: CharityRepository? = null

        fun getInstance(remote : CharityWebService): CharityRepository {
            // The first call creates and caches the instance; later calls return it and ignore the
            // remote passed in.
            return instance ?: CharityRepository(remote).apply { instance = this }
        }
    }
}
