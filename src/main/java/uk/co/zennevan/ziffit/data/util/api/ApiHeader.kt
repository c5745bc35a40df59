/*
 * Holds the header values for API calls. Each field except the language has a default, and the
 * Application constructor reads the language from a string resource, so it follows the current
 * locale.
 */
package uk.co.zennevan.ziffit.data.util.api

import android.app.Application
import com.belnovio.common.di.ServiceLocator
import uk.co.zennevan.ziffit.data.R
import uk.co.zennevan.ziffit.data.util.ZiffitRegion

data class ApiHeader(
    val zmaReqToken: String = "cJ/kkK0k/NWU3P!pKWO",
    val xRegionId: String = ZiffitRegion.regionId,
    val platform: String = "ANDROID",
    val buildNumber: String = ServiceLocator.getInstance().provideAppConfig().versionCode.toString(),
    var acceptLanguage: String
) {

    constructor(application: Application) : this(
        acceptLanguage = application.getString(R.string.api_accept_language)
    )

}
