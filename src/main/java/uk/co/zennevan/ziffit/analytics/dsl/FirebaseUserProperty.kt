package uk.co.zennevan.ziffit.analytics.dsl

/**
 * Key names for Firebase user properties, kept apart from the event keys.
 */
class FirebaseUserProperty {
    val Email = "email"
    val SavedTrades = "saved_trades"
    val SavedTradesId = "saved_trades_id"
    val SavedTradesValue = "saved_trades_value"
    val SavedTradesDate = "saved_trades_date"
    val SavedTradesCount = "saved_trades_count"
}
