/*
 * Draws a horizontal row of round dots that shows position in a pager. PageIndicator adds one
 * PageIndicatorDot for each position and fills only the dot whose index equals selectedIndex.
 * Color and dot size default to AppTheme values. Gaps between dots come from the theme's medium
 * padding.
 */
package com.selbevel.designsystem.components.molecules.pager

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.selbevel.designsystem.foundation.AppTheme

@Composable
fun PageIndicator(
    modifier: Modifier = Modifier,
    count: Int,
    selectedIndex: Int,
    color: Color = AppTheme.colors.colorSecondary,
    size: Dp = AppTheme.dimens.pageIndicator.size,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.padding.medium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // If selectedIndex is outside 0 until count, no dot matches, so all dots are drawn
        // unselected. A count of zero or less draws no dots. For example, count 3 with
        // selectedIndex 0 fills only the first dot.
        repeat(count) { index ->
            PageIndicatorDot(
                selected = index == selectedIndex,
                color = color,
                size = size,
            )
        }
    }
}

@Composable
private fun PageIndicatorDot(
    modifier: Modifier = Modifier,
    selected: Boolean,
    color: Color,
    size: Dp,
) {
    // Clipping to CircleShape before the background makes the fill round. A selected dot is filled
    // with color. An unselected dot stays transparent and gets a 1 dp gray outline.
    Box(
        modifier =
            modifier
                .size(size)
                .clip(CircleShape)
                .background(if (selected) color else Color.Transparent)
                .then(
                    if (selected) {
                        Modifier
                    } else {
                        Modifier.border(
                            1.dp,
                            Color.Gray,
                            CircleShape,
                        )
                    },
                ),
    )
}

@Preview
@Composable
private fun PageIndicatorPreview() {
    AppTheme {
        // AppTheme must wrap this call because the default color and size are read from AppTheme.
        PageIndicator(count = 3, selectedIndex = 0)
    }
}
