/*
 * Millisecond timings for banner display length and its slide-fade animation.
 */
package com.selbevel.designsystem.components.molecules.banner

internal object BannerDefaults {
    const val DURATION = 5000L
    const val ANIMATION_DURATION = 700
}
