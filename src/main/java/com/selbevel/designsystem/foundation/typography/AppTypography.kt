/*
 * Groups mobile, label and link text styles, with a shared, reassignable default instance.
 */
package com.selbevel.designsystem.foundation.typography

data class AppTypography(
    val mobile: Mobile = Mobile(),
    val labels: Labels = Labels(),
    val links: Links = Links(),
) {
    companion object {
        /**
         * LocalAppTypography falls back to this value when nothing is provided.
         */
        var Typography: AppTypography = AppTypography()
    }
}
