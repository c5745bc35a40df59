/*
 * Defines the closed set of analytics events the scan flow reports, each carrying the data it
 * needs.
 */
package uk.co.zennevan.ziffit.scan

import com.belnovio.domain.model.cart.CartItem
import uk.co.zennevan.ziffit.data.cart.model.domain.CartValidation

sealed class ScanAnalyticsEvents {

    data class BasketIsEligibleToCheckout(val cartValidation: CartValidation) : ScanAnalyticsEvents()
    /**
     * The item is nullable, so this event can be sent without one.
     */
    data class AddedToCart(val cartItem: CartItem?) : ScanAnalyticsEvents()
    data class ItemRejected(val ean: String) : ScanAnalyticsEvents()
    data class MultipleBarcodesDetection(val barcodes: List<String>) : ScanAnalyticsEvents()
}
