/*
 * Declares the shared colour sets read by the filled and inverted button types. Each set gives
 * only container and content colours, so every set keeps the default disabled colours.
 */
package com.selbevel.designsystem.foundation.button

import com.selbevel.designsystem.foundation.AppColors
import com.selbevel.designsystem.foundation.yellow

/**
 * The only set whose container comes from yellow rather than an AppColors role.
 */
val AddToBasketButtonColors = AppButtonColors(
    containerColor = yellow,
    contentColor = AppColors.colors.colorSecondary,
)

val PrimaryButtonColors = AppButtonColors(
    containerColor = AppColors.colors.colorPrimary,
    contentColor = AppColors.colors.colorOnPrimary,
)

val SecondaryButtonColors = AppButtonColors(
    containerColor = AppColors.colors.colorSecondary,
    contentColor = AppColors.colors.colorOnSecondary,
)

val TertiaryButtonColors = AppButtonColors(
    containerColor = AppColors.colors.colorOnSurface,
    contentColor = AppColors.colors.colorSurface,
)

val DestructiveButtonColors = AppButtonColors(
    containerColor = AppColors.colors.colorError,
    contentColor = AppColors.colors.colorOnError,
)

/**
 * FilledButtonType returns this for every type when enabled is false.
 */
val NotActivatedButtonColors = AppButtonColors(
    containerColor = AppColors.colors.colorOnSurfaceUnfocused,
    contentColor = AppColors.colors.colorOnSurfaceLabel,
)
