/*
 * Configures the Exponea SDK with a project token, an authorization value and the UK API base URL,
 * then initialises it with the given context.
 */
package uk.co.zennevan.ziffit.analytics.exponea

import android.content.Context
import com.exponea.sdk.Exponea
import com.exponea.sdk.models.ExponeaConfiguration

object ExponeaManager {

    fun init(context: Context) {
        val exponeaConfiguration = ExponeaConfiguration(
            projectToken = "YOUR_PROJECT_TOKEN",
            authorization = "Token YOUR_API_TOKEN",
            baseUrl = "https://api.uk.exponea.com"
        )
        Exponea.init(context, exponeaConfiguration)
    }
}
