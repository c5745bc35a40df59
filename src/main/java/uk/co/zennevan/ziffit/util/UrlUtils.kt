/*
 * Builds web page URLs for a region from a base that always ends in "/<region>/", followed by a
 * fixed page path.
 */
package uk.co.zennevan.ziffit.util

import uk.co.zennevan.ziffit.data.util.ZiffitRegion

object UrlUtils {

    fun getResourceBaseUrl(urlRegion: String): String {
        // The setting that points the app at this machine (see di/ServiceLocatorImpl) serves the web pages too.
        System.getProperty("ziffit.api.base")?.let { return it.trimEnd('/') + "/$urlRegion/" }
        return if (BuildUtil.isDevApi()) {
            "https://sell-staging.tradein.example/$urlRegion/"
        } else {
            "https://sell.tradein.example/$urlRegion/"
        }
    }

    /**
     * Each reads ZiffitRegion.urlRegion at call time, so a region change shows up in later calls.
     */
    fun privacyPolicyUrl(): String = getResourceBaseUrl(ZiffitRegion.urlRegion) + "privacy-notice-mobile"
    fun chatBotUrl(): String = getResourceBaseUrl(ZiffitRegion.urlRegion) + "mobile-chat-bot"
    fun cashPrizeTermsAndConditionsUrl(): String = getResourceBaseUrl(ZiffitRegion.urlRegion) + "terms-of-use-competition-mobile"
    fun acceptableUseUrl(): String = getResourceBaseUrl(ZiffitRegion.urlRegion) + "acceptable-use-mobile"

}
