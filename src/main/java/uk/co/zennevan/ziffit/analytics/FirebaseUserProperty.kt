/*
 * Holds user property names as fixed strings: email plus several saved_trades keys.
 */
package uk.co.zennevan.ziffit.analytics

class FirebaseUserProperty {
    val email = "email"
    val savedTrades = "saved_trades"
    val savedTradesId = "saved_trades_id"
    val savedTradesValue = "saved_trades_value"
    val savedTradesDate = "saved_trades_date"
    val savedTradesCount = "saved_trades_count"
}
