/*
 * Builds the help page URLs the app opens by appending a fixed page slug to the resource base URL
 * that UrlUtils returns for a region code. The first six use the current region from ZiffitRegion,
 * and the last three always use the "en-gb" base.
 */
package uk.co.zennevan.ziffit.help

import uk.co.zennevan.ziffit.data.util.ZiffitRegion
import uk.co.zennevan.ziffit.util.UrlUtils

@Suppress("SpellCheckingInspection")
object HelpUrls {

    /**
     * Each value here is computed once, when the object is first accessed, so a later region
     * change does not alter it.
     */
    val faqUrl = UrlUtils.getResourceBaseUrl(ZiffitRegion.getUrlRegion()) + "faq-mobile"

    val termsUrl = UrlUtils.getResourceBaseUrl(ZiffitRegion.getUrlRegion()) + "terms-of-use-mobile"

    val usageUrl = UrlUtils.getResourceBaseUrl(ZiffitRegion.getUrlRegion()) + "acceptable-use-mobile"

    val packingGuidelinesUrl = UrlUtils.getResourceBaseUrl(ZiffitRegion.getUrlRegion()) + "packaging-guidelines-mobile"

    val conditionGuidelinesUrl = UrlUtils.getResourceBaseUrl(ZiffitRegion.getUrlRegion()) + "condition-guidelines-mobile"

    val aboutUrl = UrlUtils.getResourceBaseUrl(ZiffitRegion.getUrlRegion()) + "about-us-mobile"

    val findCollectPlusUrl = UrlUtils.getResourceBaseUrl("en-gb") + "collect-stores-mobile"
    val findInPostUrl = UrlUtils.getResourceBaseUrl("en-gb") + "inpost-lockers-mobile"
    val howInPostWorksUrl = UrlUtils.getResourceBaseUrl("en-gb") + "how-inpost-works-mobile"

}
