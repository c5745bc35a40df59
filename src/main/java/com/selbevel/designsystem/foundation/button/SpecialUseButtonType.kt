/*
 * Gives each special-use type one accent colour and builds button colours by pairing that accent
 * with the theme's colorOnSurface.
 */
package com.selbevel.designsystem.foundation.button

import androidx.compose.ui.graphics.Color

import com.selbevel.designsystem.foundation.AppColors
import com.selbevel.designsystem.foundation.blurple
import com.selbevel.designsystem.foundation.greenWob
import com.selbevel.designsystem.foundation.lilac
import com.selbevel.designsystem.foundation.pink
import com.selbevel.designsystem.foundation.rust
import com.selbevel.designsystem.foundation.yellow

enum class SpecialUseButtonType(val color: Color) {
    WOB_GREEN(greenWob),
    PINK(pink),
    YELLOW(yellow),
    RUST(rust),
    BLURPLE(blurple),
    LILAC(lilac);

    /**
     * When not inverted, the accent fills the container and colorOnSurface draws the content;
     * inverted swaps the two, so PINK with true gives a colorOnSurface container with pink
     * content. colorOnSurface is read from AppColors.colors on each call, and the disabled colours
     * are left at the AppButtonColors defaults.
     */
    fun buttonColors(isInverted: Boolean): AppButtonColors = AppButtonColors(
        containerColor = if (isInverted) AppColors.colors.colorOnSurface else color,
        contentColor = if (isInverted) color else AppColors.colors.colorOnSurface,
    )
}
