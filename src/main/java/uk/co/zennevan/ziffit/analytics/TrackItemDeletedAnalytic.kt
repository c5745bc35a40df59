/*
 * Sends an item_deleted event to Optimizely, with the stored visitor scan ID as the user ID, the
 * shared attributes, and event tags built from the caller's arguments.
 */
package uk.co.zennevan.ziffit.analytics

import java.io.IOException
import uk.co.zennevan.ziffit.analytics.dsl.AnalyticsDsl
import uk.co.zennevan.ziffit.analytics.optimizely.OptimizelyOperationManager
import uk.co.zennevan.ziffit.util.error.LogCenter

internal suspend fun TrackingManager.trackItemDeletedAnalytic(
    dsl: AnalyticsDsl,
    cartId: String,
    itemEan: String,
    userId: String,
    timestamp: String,
    deleteType: String
) {
    try {
        // Kept in one value because it is both the tracked event key and the event_name tag.
        val eventName = "item_deleted"
        val userAttributes = userAttributeDataSource.getUserAttributes()

        // The caller's strings go into the tags as given, with the platform fixed to ANDROID.
        val evenTags = mapOf(
            "event_name" to eventName,
            "platform" to "ANDROID",
            "cart_id" to cartId,
            "item_id" to itemEan,
            "user_id" to userId,
            "timestamp" to timestamp,
            "deletion_method" to deleteType,
        )
        dsl.optimizelyOperationManager.client.track(
            eventName,
            userAttributes.visitorScanId,
            OptimizelyOperationManager.buildAttributes(),
            evenTags
        )
    } catch (exception: IOException) {
        // Only IOException is logged, and then nothing is sent; other exceptions reach the caller.
        LogCenter.logError(exception)
    }
}
