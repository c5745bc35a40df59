/*
 * Exposes build-time BuildConfig flags for API type and region as boolean checks.
 */
package uk.co.zennevan.ziffit.data.util

import uk.co.zennevan.ziffit.data.BuildConfig

/**
 * Internal functions used to access build properties
 */
internal object BuildConfigUtils {
    internal fun isDevApi(): Boolean = BuildConfig.API_IS_DEV_TYPE
    internal fun isLiveApi(): Boolean = BuildConfig.API_IS_LIVE_TYPE
    internal fun isTssApiApi(): Boolean = BuildConfig.TSS_API_API_IS_TSS_TYPE

    /**
     * The match is exact and case-sensitive, so any other region value makes both region checks
     * false.
     */
    internal fun isGbRegion(): Boolean = BuildConfig.JENKINS_REGION_TYPE == "GB"
    internal fun isUsRegion(): Boolean = BuildConfig.JENKINS_REGION_TYPE == "US"
}
