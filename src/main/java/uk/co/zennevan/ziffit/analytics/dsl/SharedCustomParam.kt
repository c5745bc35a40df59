/*
 * Holds parameter keys common to all tools. The per-tool subclasses inherit them, so the same key
 * strings go to every tool.
 */
package uk.co.zennevan.ziffit.analytics.dsl

open class SharedCustomParam {

    val buttonName = "button_name"

    val cartId = "cart_id"

    val itemId = "item_id"

    val userId = "user_id"

    val count = "count"

    val continued = "continued"

    val accepted = "accepted"

    val allowed = "allowed"

    val barcodeList = "barcode_list"

    val isConnectedToNetwork = "is_connected_to_network"

    val visitorScanId = "visitor_scan_id"

    val platform = "platform"

    val timestamp = "timestamp"

    val deletionMethod = "deletion_method"

    /**
     * Here the key string matches the property name in snake case, as event_name.
     */
    val eventName = "event_name"
}
