/*
 * Sends a create_account_nudge_pressed event to Optimizely, with the stored visitor scan ID as the
 * user ID and the attributes from OptimizelyOperationManager.
 */
package uk.co.zennevan.ziffit.analytics

import java.io.IOException
import uk.co.zennevan.ziffit.analytics.dsl.AnalyticsDsl
import uk.co.zennevan.ziffit.analytics.optimizely.OptimizelyOperationManager
import uk.co.zennevan.ziffit.util.error.LogCenter

internal suspend fun TrackingManager.trackCreateAccountNudgePressedAnalytic(dsl: AnalyticsDsl) {
    try {
        val userAttributes = userAttributeDataSource.getUserAttributes()
        dsl.optimizelyOperationManager.client.track(
            "create_account_nudge_pressed",
            userAttributes.visitorScanId,
            OptimizelyOperationManager.buildAttributes()
        )
    } catch (exception: IOException) {
        // Only IOException is caught, and the event is then lost with no retry.
        LogCenter.logError(exception)
    }
}
