/*
 * Records registration by sending a create_account_proceed event to Optimizely, with the stored
 * visitor scan ID as the user ID and the shared attributes.
 */
package uk.co.zennevan.ziffit.analytics

import java.io.IOException
import uk.co.zennevan.ziffit.analytics.dsl.AnalyticsDsl
import uk.co.zennevan.ziffit.analytics.optimizely.OptimizelyOperationManager
import uk.co.zennevan.ziffit.util.error.LogCenter

internal suspend fun TrackingManager.trackRegistrationAnalytic(dsl: AnalyticsDsl) {
    try {
        val userAttributes = userAttributeDataSource.getUserAttributes()
        dsl.optimizelyOperationManager.client.track(
            "create_account_proceed",
            userAttributes.visitorScanId,
            OptimizelyOperationManager.buildAttributes()
        )
    } catch (exception: IOException) {
        // Only IOException is caught, and the event is then lost with no retry.
        LogCenter.logError(exception)
    }
}
