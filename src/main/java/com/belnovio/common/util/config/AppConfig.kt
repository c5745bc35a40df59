/*
 * Immutable settings value that groups build, network and region options; data-class equality
 * compares every field, including the deprecated URL.
 */
package com.belnovio.common.util.config

data class AppConfig(
    val isUiTest: Boolean,
    val versionCode: Int,
    @Deprecated("Use baseUrl")
    val deprecatedBaseUrl: String,
    val baseUrl: String,
    val isCertPinningNeeded: Boolean,
    val regionId: String,
    val urlRegion: String,
    val currencyCode: String,
    val currencySymbol: String,
    val isOneTrustEnabled: Boolean,
)
