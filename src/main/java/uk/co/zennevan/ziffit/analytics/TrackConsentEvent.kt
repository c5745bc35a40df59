/*
 * Sends an Optimizely event whose key the caller picks, under the visitor scan id; it takes the
 * AnalyticsDsl as a parameter, and trackConsent calls it inside withContext on the tracker's IO
 * dispatcher.
 */
package uk.co.zennevan.ziffit.analytics

import java.io.IOException
import uk.co.zennevan.ziffit.analytics.dsl.AnalyticsDsl
import uk.co.zennevan.ziffit.analytics.optimizely.OptimizelyOperationManager
import uk.co.zennevan.ziffit.util.error.LogCenter

internal suspend fun trackConsentEvent(
    tracker: TrackingManager,
    dsl: AnalyticsDsl,
    eventKey: String,
) {
    try {
        val userAttributes = tracker.userAttributeDataSource.getUserAttributes()
        dsl.optimizelyOperationManager.client.track(
            eventKey,
            userAttributes.visitorScanId,
            OptimizelyOperationManager.buildAttributes()
        )
    } catch (exception: IOException) {
        // Only IOException is caught; it is logged and the event is dropped.
        LogCenter.logError(exception)
    }
}
