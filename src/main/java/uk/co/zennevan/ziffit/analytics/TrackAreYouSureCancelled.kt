/*
 * Sends the "are_you_sure_cancelled" event to the Optimizely client, keyed by the visitor scan id
 * and carrying attributes from OptimizelyOperationManager; the track call happens only after the
 * user attributes are read without error.
 */
package uk.co.zennevan.ziffit.analytics

import java.io.IOException
import uk.co.zennevan.ziffit.analytics.dsl.AnalyticsDsl
import uk.co.zennevan.ziffit.analytics.optimizely.OptimizelyOperationManager
import uk.co.zennevan.ziffit.util.error.LogCenter

internal suspend fun AnalyticsDsl.trackAreYouSureCancelled(
    tracker: TrackingManager,
) {
    try {
        val userAttributes = tracker.userAttributeDataSource.getUserAttributes()
        this.optimizelyOperationManager.client.track(
            "are_you_sure_cancelled",
            userAttributes.visitorScanId,
            OptimizelyOperationManager.buildAttributes()
        )
    } catch (exception: IOException) {
        // An IOException from the attribute read or the track call is logged and swallowed, so the
        // event is dropped; other exception types still reach the caller.
        LogCenter.logError(exception)
    }
}
