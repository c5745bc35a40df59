/*
 * Holds the fixed banner height and an animation duration constant used by the banner components.
 */
package uk.co.zennevan.ziffit.scan.components.banner

import androidx.compose.ui.unit.dp

internal object BannerConstants {
    const val ANIMATION_DURATION = 700
    val BANNER_HEIGHT = 90.dp
}
