/*
 * Draws the right-hand column of a product item, with an optional status tag above a product type
 * icon and a trailing text, all aligned to the end edge. The status tag takes its icon, label and
 * colour from three mappings over ProductStatus. The product id feeds the test tags so each row's
 * status and trailing text can be found separately in UI tests.
 */
package com.selbevel.designsystem.components.molecules.product

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.selbevel.designsystem.R
import com.selbevel.designsystem.foundation.AppTheme
import com.selbevel.designsystem.util.TestTags

@Composable
fun ProductItemTail(
    modifier: Modifier = Modifier,
    id: String,
    text: String,
    iconRes: Int,
    status: ProductStatus?,
) {
    // The start padding keeps this column from touching the content to its left, and spacedBy adds
    // small gaps between the stacked children.
    Column(
        modifier = modifier.padding(
            start = AppTheme.dimens.padding.medium,
        ),
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.padding.small),
        horizontalAlignment = Alignment.End,
    ) {
        // With a null status the tag is omitted, so only the icon and the text are stacked.
        if (status != null) {
            ProductStatus(
                modifier = Modifier.testTag(TestTags.ProductItem.status(id)),
                status = status,
            )
        }
        ProductTypeIcon(painter = painterResource(iconRes))
        Text(
            text = text,
            modifier = Modifier
                .testTag(TestTags.ProductItem.trailingText(id)),
            style = AppTheme.typography.mobile.body13,
        )
    }
}

@Composable
private fun ProductStatus(
    modifier: Modifier = Modifier,
    status: ProductStatus,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.padding.xSmall1),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Color.Unspecified disables tinting, so the status drawable keeps its own colours. The
        // label beside it conveys the meaning, so no content description is given.
        Icon(
            painter = painterResource(statusIcon(status)),
            contentDescription = null,
            modifier = Modifier.size(AppTheme.dimens.iconSize.size16),
            tint = Color.Unspecified,
        )
        // The label is uppercased after resource lookup, so the string resources can stay in
        // normal case. The tag style is copied with the colour for this status.
        Text(
            text = stringResource(statusLabel(status)).uppercase(),
            style = AppTheme.typography.labels.tagBold.copy(color = statusColor(status)),
        )
    }
}

/**
 * Draws the product type icon at 24 size with the default tint and no content description.
 */
@Composable
private fun ProductTypeIcon(
    modifier: Modifier = Modifier,
    painter: Painter,
) {
    Icon(
        painter = painter,
        contentDescription = null,
        modifier = modifier.size(AppTheme.dimens.iconSize.size24),
    )
}

/**
 * Marked composable because it reads colours from AppTheme, unlike the icon and label mappings.
 */
@Composable
private fun statusColor(status: ProductStatus) = when (status) {
    ProductStatus.IN_DEMAND -> AppTheme.colors.colorError
    ProductStatus.WANTED -> AppTheme.colors.colorOnSurface
    ProductStatus.RECYCLE -> AppTheme.colors.colorSecondary
}

/**
 * As an expression body over the enum, this when must be exhaustive, so adding a status fails to
 * compile until it, statusLabel and statusColor all handle it.
 */
private fun statusIcon(status: ProductStatus) = when (status) {
    ProductStatus.IN_DEMAND -> R.drawable.ic_fire_24dp
    ProductStatus.WANTED -> R.drawable.ic_wanted_24dp
    ProductStatus.RECYCLE -> R.drawable.ic_recycle_24dp
}

private fun statusLabel(status: ProductStatus) = when (status) {
    ProductStatus.IN_DEMAND -> R.string.label_in_demand
    ProductStatus.WANTED -> R.string.label_wanted
    ProductStatus.RECYCLE -> R.string.label_recycle
}
