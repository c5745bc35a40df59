/*
 * Exposes build facts from one object. The SDK level is read on each access, and each flavor check
 * compares a flavor string, by default this build's own, with a Constants.FlavorApi name.
 */
package uk.co.zennevan.ziffit.util

import android.os.Build
import uk.co.zennevan.ziffit.BuildConfig

object BuildUtil {

    internal val sdkInt: Int
        get() = Build.VERSION.SDK_INT

    internal val isDebug: Boolean
        get() = BuildConfig.DEBUG

    internal fun isDevApi(flavorApi: String = BuildConfig.FLAVOR_api) =
        flavorApi == Constants.FlavorApi.DEV

    internal fun isLiveApi(flavorApi: String = BuildConfig.FLAVOR_api) =
        flavorApi == Constants.FlavorApi.LIVE

    internal fun isLocalhost(flavorApi: String = BuildConfig.FLAVOR_api) =
        flavorApi == Constants.FlavorApi.LOCALHOST
}
