package uk.co.zennevan.ziffit.analytics.dsl

/**
 * Parameter keys common to every tool. Each value is the string sent with the event, so changing
 * one breaks continuity with earlier data.
 */
open class SharedCustomParam {

    val ButtonName = "button_name"

    val CartId = "cart_id"

    val ItemId = "item_id"

    val UserId = "user_id"

    val Count = "count"

    val Continued = "continued"

    val Accepted = "accepted"

    val Allowed = "allowed"

    val BarcodeList = "barcode_list"

    val IsConnectedToNetwork = "is_connected_to_network"

    val VisitorScanId = "visitor_scan_id"

    val Platform = "platform"

    val Timestamp = "timestamp"

    val DeletionMethod = "deletion_method"

    val EventName = "event_name"
}
