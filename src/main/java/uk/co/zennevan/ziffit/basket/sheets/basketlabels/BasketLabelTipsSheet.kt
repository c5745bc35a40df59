/*
 * Shows a bottom sheet that explains three basket labels: in demand, wanted and recycle.
 * BasketLabelTipsSheet places the shared content inside the design system's BottomSheet, and the
 * preview renders that same content inside AppTheme without the sheet. The content is a title
 * followed by three LabelEntry blocks, and each block sets a coloured tag with an icon above a
 * paragraph of explanation.
 */
package uk.co.zennevan.ziffit.basket.sheets.basketlabels

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import com.selbevel.designsystem.components.organisms.bottomsheet.BottomSheet
import com.selbevel.designsystem.foundation.AppTheme
import uk.co.zennevan.ziffit.R

/**
 * The sheet holds no state of its own: visibility comes from the caller's `visible` flag, and
 * onDismissRequest is passed straight through to BottomSheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BasketLabelTipsSheet(visible: Boolean, onDismissRequest: () -> Unit) {
    BottomSheet(
        isVisible = visible,
        onDismissRequest = onDismissRequest,
        content = {
            BasketLabelTipsSheetContent()
        }
    )
}

@Preview
@Composable
private fun BasketLabelTipsSheetPreview() {
    // AppTheme is needed here because the content reads its colours, dimensions and typography.
    AppTheme {
        BasketLabelTipsSheetContent()
    }
}

@Composable
private fun BasketLabelTipsSheetContent() {
    // isTraversalGroup asks accessibility services to read the title and entries as one group, in
    // order, before they move to other content.
    Column(
        modifier = Modifier
            .background(AppTheme.colors.colorSurface)
            .padding(horizontal = AppTheme.dimens.padding.medium)
            .wrapContentHeight()
            .semantics { isTraversalGroup = true },
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.padding.medium)
    ) {
        Text(
            text = stringResource(R.string.title_helpful_tips),
            style = AppTheme.typography.mobile.header4
        )
        // The tag colour is the error colour for in demand, on-surface for wanted and secondary
        // for recycle. Icons and tag names come from the design system's resources, while the
        // explanatory text comes from the app's own.
        LabelEntry(
            iconRes = com.selbevel.designsystem.R.drawable.ic_fire_24dp,
            labelRes = com.selbevel.designsystem.R.string.label_in_demand,
            color = AppTheme.colors.colorError,
            textRes = R.string.helpful_tips_in_demand
        )
        LabelEntry(
            iconRes = com.selbevel.designsystem.R.drawable.ic_wanted_24dp,
            labelRes = com.selbevel.designsystem.R.string.label_wanted,
            color = AppTheme.colors.colorOnSurface,
            textRes = R.string.helpful_tips_wanted
        )
        LabelEntry(
            iconRes = com.selbevel.designsystem.R.drawable.ic_recycle_24dp,
            labelRes = com.selbevel.designsystem.R.string.label_recycle,
            color = AppTheme.colors.colorSecondary,
            textRes = R.string.helpful_tips_recycle
        )
    }
}

/**
 * Draws one label: an icon and tag row above its body text, spaced by the medium padding.
 */
@Composable
private fun LabelEntry(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    @StringRes labelRes: Int,
    color: Color,
    @StringRes textRes: Int
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.padding.medium)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.padding.xSmall1)
        ) {
            // A null description leaves the icon to the tag text beside it. Color.Unspecified
            // keeps the drawable's own colours instead of tinting them.
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(AppTheme.dimens.iconSize.size16),
                tint = Color.Unspecified
            )
            // The tag name is uppercased at display time. Only the colour of the tag style is
            // replaced by the colour passed in.
            Text(
                text = stringResource(labelRes).uppercase(),
                style = AppTheme.typography.labels.tagBold.copy(color = color)
            )
        }
        // The body text always uses on-surface, whatever the entry's colour.
        Text(
            text = stringResource(id = textRes),
            style = AppTheme.typography.mobile.body13.copy(color = AppTheme.colors.colorOnSurface)
        )
    }
}
