/*
 * Renders a horizontally scrolling row of filter tabs, each showing a title above a count in
 * parentheses, with a divider line across the whole row and an indicator line under each selected
 * tab. FilterTabRow turns each FilterTabItem into a private FilterTabEntry, passing it the
 * indicator width and colour, and reports clicks through onTabSelected with that item. Selection
 * lives only in the items, so callers must supply updated items for the indicator to move.
 */
package com.selbevel.designsystem.components.molecules.filter

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.belnovio.common.message.getText
import com.selbevel.designsystem.foundation.AppTheme

/**
 * Padding is applied before clickable, so the click area excludes the outer small padding.
 */
@Composable
private fun FilterTabEntry(
    modifier: Modifier = Modifier,
    text: String,
    count: Int,
    selected: Boolean,
    indicatorWidth: Dp,
    // Vertical position of the indicator line, as a fraction of the entry height.
    indicatorPosition: Float = 1.5f,
    indicatorColor: Color,
    onClick: () -> Unit,
) = Box(
    modifier = modifier
        .padding(AppTheme.dimens.padding.small)
        .clickable(onClick = onClick),
) {
    Column(
        modifier = modifier
            .padding(vertical = AppTheme.dimens.padding.xSmall1)
            .drawBehind {
                // The default position of 1.5 draws below the Column's own bounds: a 40px tall
                // column puts the line at 60px, 20px under its bottom edge, which drawBehind does
                // not clip.
                if (selected) {
                    drawLine(
                        indicatorColor,
                        Offset(0f, size.height * indicatorPosition),
                        Offset(size.width, size.height * indicatorPosition),
                        strokeWidth = indicatorWidth.toPx(),
                    )
                }
            },
        verticalArrangement = Arrangement.spacedBy(
            space = AppTheme.dimens.padding.xSmall1,
        ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = text,
            maxLines = 1,
            style = AppTheme.typography.labels.bold16,
        )

        // A count of 3 shows as "(3)".
        Text(
            text = "($count)",
            maxLines = 1,
            style = AppTheme.typography.labels.regular13,
        )
    }
}

@Composable
fun FilterTabRow(
    modifier: Modifier = Modifier,
    items: List<FilterTabItem>,
    dividerThickness: Dp = AppTheme.dimens.divider.thickness1dp,
    tabLineWidth: Dp = AppTheme.dimens.divider.thickness2dp,
    dividerColor: Color = AppTheme.colors.colorDividerBackground,
    activeIndicatorColor: Color = AppTheme.colors.colorOnSurface,
    onTabSelected: (item: FilterTabItem) -> Unit,
) = LazyRow(
    modifier = modifier
        .fillMaxWidth()
        .padding(
            horizontal = AppTheme.dimens.padding.small,
        )
        .drawWithContent {
            // The divider is raised by the tab line width, so with a 2dp indicator it sits 2dp
            // above the row's bottom edge.
            drawLine(
                dividerColor,
                Offset(0f, size.height - tabLineWidth.toPx()),
                Offset(size.width, size.height - tabLineWidth.toPx()),
                strokeWidth = dividerThickness.toPx(),
            )

            // Content is drawn after the divider, so the tabs and their indicators paint on top of
            // it.
            drawContent()
        },
    horizontalArrangement = Arrangement.Start,
) {
    // Item ids serve as keys, so they must be unique within the list, or LazyRow throws.
    itemsIndexed(
        items = items,
        key = { _, item -> item.id }
    ) { _, item ->
        FilterTabEntry(
            text = item.title.getText(),
            count = item.count,
            selected = item.isSelected,
            indicatorWidth = tabLineWidth,
            indicatorColor = activeIndicatorColor,
            onClick = {
                onTabSelected(item)
            },
        )
    }
}

@Composable
private fun FilterTabPreview() = AppTheme {

}
