/*
 * Draws a placeholder box with the shimmer effect at a given width and height, defaulting to theme
 * icon sizes. A preview renders it with those defaults.
 */
package com.selbevel.designsystem.components.atoms.loading

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import com.selbevel.designsystem.extension.shimmerEffect
import com.selbevel.designsystem.foundation.AppTheme

@Composable
fun ShimmerLoading(
    modifier: Modifier = Modifier,
    width: Dp = AppTheme.dimens.iconSize.size80,
    height: Dp = AppTheme.dimens.iconSize.size120,
) {
    // The caller's modifier comes first, then the size, then the shimmer, so the shimmer is drawn
    // over the sized box.
    Box(
        modifier = modifier
            .width(width)
            .height(height)
            .shimmerEffect()
    )
}

/**
 * Design-time preview of the default-sized placeholder.
 */
@Composable
@Preview
private fun ShimmerLoadingPreview() {
    ShimmerLoading()
}
