/*
 * Holds the theme's size tokens as nested immutable data classes with defaults. AppTheme provides
 * them through LocalAppDimens, and AppTheme.dimens reads them back. Because every level is a data
 * class, one value can be changed with copy while all the others are kept: dimens.copy(padding =
 * dimens.padding.copy(medium = 20.dp)) changes only the medium padding, and the result can be
 * passed to AppTheme.
 */
package com.selbevel.designsystem.foundation

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A composition local to allow access to [AppDimens]'s of the theme.
 */
internal val LocalAppDimens = staticCompositionLocalOf { AppDimens() }

/**
 * Every group has its own default, so AppDimens() with no arguments gives the full standard set
 * that LocalAppDimens starts with.
 */
data class AppDimens(
    val button: Button = Button(),
    val padding: Padding = Padding(),
    val fontSize: FontSize = FontSize(),
    val iconSize: IconSize = IconSize(),
    val textField: TextField = TextField(),
    val divider: Divider = Divider(),
    val card: Card = Card(),
    val pageIndicator: PageIndicator = PageIndicator(),
    val productItem: ProductItem = ProductItem()
) {
    data class Button(
        val elevation: Dp = 2.dp,
        val iconButtonSize: Dp = 40.dp,
        val outlinedBorderWidth: Dp = 2.dp,
        val linkIconSize: Dp = 12.dp
    )

    data class ProductItem(
        val trailingTextMinWidth: Dp = 56.dp
    )

    /**
     * Ordered from largest to smallest. The numbers in the names are ranks, not sizes: xLargeN
     * grows as N rises (xLarge1 is 32.dp, xLarge6 is 80.dp), while xSmallN shrinks (xSmall1 is
     * 4.dp, xSmall2 is 2.dp).
     */
    data class Padding(
        val xLarge6: Dp = 80.dp,
        val xLarge5: Dp = 72.dp,
        val xLarge4: Dp = 64.dp,
        val xLarge3: Dp = 56.dp,
        val xLarge2: Dp = 48.dp,
        val xLarge1: Dp = 32.dp,
        val large: Dp = 24.dp,
        val medium: Dp = 16.dp,
        val small: Dp = 8.dp,
        val xSmall1: Dp = 4.dp,
        val xSmall2: Dp = 2.dp,
        val zero: Dp = 0.dp
    )

    /**
     * Each name carries its own sp value, so size14 is 14.sp. These are sp units, so unlike the dp
     * values in the other groups they scale with the user's font size setting.
     */
    data class FontSize(
        val size36: TextUnit = 36.sp,
        val size32: TextUnit = 32.sp,
        val size24: TextUnit = 24.sp,
        val size20: TextUnit = 20.sp,
        val size16: TextUnit = 16.sp,
        val size14: TextUnit = 14.sp,
        val size12: TextUnit = 12.sp
    )

    data class LineHeight(
        val height32: TextUnit = 32.sp,
        val height22: TextUnit = 22.sp,
        val height20: TextUnit = 20.sp,
        val height18: TextUnit = 18.sp,
        val height16: TextUnit = 16.sp,
        val height14: TextUnit = 14.sp
    )

    /**
     * As with FontSize, the number in each name equals its dp value, so a changed value should get
     * a matching name.
     */
    data class IconSize(
        val size120: Dp = 120.dp,
        val size80: Dp = 80.dp,
        val size64: Dp = 64.dp,
        val size48: Dp = 48.dp,
        val size44: Dp = 44.dp,
        val size38: Dp = 38.dp,
        val size36: Dp = 36.dp,
        val size24: Dp = 24.dp,
        val size18: Dp = 18.dp,
        val size16: Dp = 16.dp,
        val size12: Dp = 12.dp
    )

    /**
     * The two label sizes, 16.sp unfocused and 12.sp focused, sit beside the field height of
     * 60.dp, so changing one may call for checking the others.
     */
    data class TextField(
        val labelFocusedSize: TextUnit = 12.sp,
        val labelUnfocusedSize: TextUnit = 16.sp,
        val textFieldHeight: Dp = 60.dp
    )

    data class Divider(
        val thickness1dp: Dp = 1.dp,
        val thickness2dp: Dp = 2.dp
    )

    /**
     * An upper bound on card width, not a fixed width.
     */
    data class Card(
        val maxWidth: Dp = 442.dp
    )

    data class PageIndicator(
        val size: Dp = 8.dp
    )
}
