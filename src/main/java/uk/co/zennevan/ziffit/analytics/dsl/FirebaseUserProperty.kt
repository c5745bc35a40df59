/*
 * Holds user property names for Firebase, returned by getUserProperty on FirebaseAnalytics; unlike
 * the other holders, it has no shared base.
 */
package uk.co.zennevan.ziffit.analytics.dsl

class FirebaseUserProperty {
    val email = "email"
    val savedTrades = "saved_trades"
    val savedTradesId = "saved_trades_id"
    val savedTradesValue = "saved_trades_value"
    val savedTradesDate = "saved_trades_date"
    val savedTradesCount = "saved_trades_count"
}
