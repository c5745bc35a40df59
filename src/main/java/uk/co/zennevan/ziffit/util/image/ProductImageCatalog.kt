/*
 * Caches product image URLs by EAN in a StateFlow map that observers can collect. Entries come
 * from productDataSource, one EAN at a time or in concurrent batches. Lookups skip the fetch for
 * any EAN whose key is already present. Each update merges into the latest map with a
 * compareAndSet retry loop, so writes from concurrent coroutines are all kept. getInstance keeps
 * one shared catalog.
 */
package uk.co.zennevan.ziffit.util.image

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow

import android.app.Application

import java.io.IOException

import uk.co.zennevan.ziffit.data.DataProvider
import uk.co.zennevan.ziffit.data.product.ProductDataSource
import uk.co.zennevan.ziffit.util.error.LogCenter

class ProductImageCatalog(
    private val productDataSource: ProductDataSource
) {
    /**
     * Values may be null, which records that a product was found without an image URL. That is
     * different from an absent key.
     */
    private val _imageUrlsForEans = MutableStateFlow(
        emptyMap<String, String?>()
    )

    val imageUrlsForEans: StateFlow<Map<String, String?>> = _imageUrlsForEans

    suspend fun fetchProductImageUrl(ean: String?): String? {
        // A null EAN returns null without a fetch.
        ean ?: return null

        return try {
            // containsKey is used instead of a null check, so a cached null is returned without
            // fetching again.
            if (_imageUrlsForEans.value.containsKey(key = ean)) {
                _imageUrlsForEans.value[ean]
            } else {
                // Fetch the product details only if the image URL is not already in the map.
                productDataSource.fetchProductDetails(eans = listOf(ean))
                    .firstOrNull()
                    ?.let { productDetail ->
                        val imageUrlPair = ean to productDetail.imageUrl
                        // Retry until the new entry is merged into the current map atomically.
                        do {
                            // If the fetch returns no detail, nothing is stored and the result is
                            // null, so the next call fetches again.
                            val currentMap = _imageUrlsForEans.value
                        } while (!_imageUrlsForEans.compareAndSet(currentMap, currentMap + imageUrlPair))
                        // Returns the fetched URL, which may be null.
                        productDetail.imageUrl
                    }
            }
        } catch (ioEx: IOException) {
            // Only IOException is caught and turned into null. Any other exception propagates to
            // the caller.
            LogCenter.logError(
                ioEx
            )
            null
        }
    }

    /**
     * Fetches and merges image URLs for many EANs. It returns nothing, so callers read the results
     * from imageUrlsForEans.
     */
    suspend fun fetchProductImageUrls(eans: List<String>) {
        if (eans.isEmpty()) return

        // Removes duplicates and any EAN already cached, including cached nulls.
        val eansToFetch = eans.distinct().filterNot { ean ->
            _imageUrlsForEans.value.containsKey(key = ean)
        }

        if (eansToFetch.isEmpty()) return

        // For example, 23 new EANs make chunks of 10, 10 and 3, which are fetched concurrently.
        val chunkedEans = eansToFetch.chunked(size = MAX_ALLOWED_IMAGE_URLS)
        // coroutineScope waits for every chunk. A chunk that throws IOException is logged and adds
        // an empty list, so the other chunks are still merged.
        val allProductDetails = coroutineScope {
            val deferredResults = chunkedEans.map { chunk ->
                async {
                    try {
                        productDataSource.fetchProductDetails(eans = chunk)
                    } catch (ex: IOException) {
                        LogCenter.logError(
                            ex
                        )
                        emptyList()
                    }
                }
            }
            deferredResults.map { it.await() }.flatten()
        }

        if (allProductDetails.isNotEmpty()) {
            // Keys come from each returned detail's ean, not from the request. Requested EANs with
            // no returned detail get no entry, and if a detail's ean repeats, the last one wins.
            val imageUrlMap = allProductDetails.associate { productDetail ->
                productDetail.ean to productDetail.imageUrl
            }

            // Retry until the new entries are merged into the current map atomically.
            do {
                val currentMap = _imageUrlsForEans.value
            } while (!_imageUrlsForEans.compareAndSet(currentMap, currentMap + imageUrlMap))
        }
    }

    companion object {
        private const val MAX_ALLOWED_IMAGE_URLS = 10
        private var instance: ProductImageCatalog? = null

        /**
         * The first call builds the catalog from the application's data source. Later calls return
         * that instance and do not use the argument.
         */
        fun getInstance(application: Application): ProductImageCatalog =
            instance ?: ProductImageCatalog(
                productDataSource = DataProvider.getProductDataSource(
                    application = application
                )
            ).also { instance = it }
    }
}
