/*
 * Open base of parameter key strings that ExponeaCustomParam inherits; the plain vals cannot be
 * overridden.
 */
package uk.co.zennevan.ziffit.analytics

open class SharedCustomParam {
    val buttonName = "button_name"
    val cartId = "cart_id"
    val count = "count"
    val continued = "continued"
    val accepted = "accepted"
    val allowed = "allowed"
    val barcodeList = "barcode_list"

    val isConnectedToNetwork = "is_connected_to_network"
    val visitorScanId = "visitor_scan_id"
}
