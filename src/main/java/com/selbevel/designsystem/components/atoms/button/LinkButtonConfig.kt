/*
 * Groups the styling options for a link-style button: whether an icon is shown, which drawable it
 * uses, its colour and alignment, a small-size flag and the line colour.
 */
package com.selbevel.designsystem.components.atoms.button

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.selbevel.designsystem.R
import com.selbevel.designsystem.foundation.AppTheme
import com.selbevel.designsystem.util.IconAlignment

data class LinkButtonConfig(
    val withIcon: Boolean,
    @DrawableRes val icon: Int,
    val iconColor: Color,
    val iconAlignment: IconAlignment,
    val isSmall: Boolean,
    val lineColor: Color
) {
    companion object {
        /**
         * Composable only because it reads AppTheme colours, so it can only be called during
         * composition. The default icon and its right alignment are set, but withIcon starts as
         * false.
         */
        @Composable
        fun defaults() = LinkButtonConfig(
            withIcon = false,
            icon = R.drawable.ic_arrow_forward_ios_black_24dp,
            iconColor = AppTheme.colors.colorOnSurface,
            iconAlignment = IconAlignment.RIGHT,
            isSmall = false,
            lineColor = AppTheme.colors.colorSecondary
        )
    }
}
