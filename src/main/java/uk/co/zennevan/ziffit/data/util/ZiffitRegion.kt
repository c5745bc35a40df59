/*
 * Reads region and currency settings from the app config obtained through ServiceLocator on each
 * call, without caching, so later config changes show up at once; the region predicates compare
 * regionId against the GB and US constants.
 */
package uk.co.zennevan.ziffit.data.util

import com.belnovio.common.di.ServiceLocator

object ZiffitRegion {

    fun isRegionGB(): Boolean {
        return getRegionId() == Constants.ZIFFIT_REGION_GB
    }

    fun isRegionUS(): Boolean {
        return getRegionId() == Constants.ZIFFIT_REGION_US
    }

    /**
     * Runs the same check as isRegionUS, so books-only applies exactly when the region is US.
     */
    fun acceptBooksOnly(): Boolean {
        return getRegionId() == Constants.ZIFFIT_REGION_US
    }

    /**
     * JvmName renames these property getters, which would otherwise clash on the JVM with the
     * getRegionId-style functions below.
     */
    @get:JvmName("regionIdValue") val regionId: String get() = getRegionId()
    @get:JvmName("currencyCodeValue") val currencyCode: String get() = getCurrencyCode()
    @get:JvmName("currencyDisplayValueValue") val currencyDisplayValue: String get() = getCurrencyDisplayValue()
    @get:JvmName("urlRegionValue") val urlRegion: String get() = getUrlRegion()

    fun getRegionId(): String {
        return ServiceLocator.getInstance().provideAppConfig().regionId
    }

    fun getCurrencyCode(): String {
        return ServiceLocator.getInstance().provideAppConfig().currencyCode
    }

    fun getCurrencyDisplayValue(): String {
        return ServiceLocator.getInstance().provideAppConfig().currencySymbol
    }

    fun getUrlRegion(): String {
        return ServiceLocator.getInstance().provideAppConfig().urlRegion
    }
}
