/*
 * Shows the barcode scan hint as a rounded pill at the top centre of the Box that encloses it. It
 * is a BoxScope extension, so it can only be called inside a Box.
 */
package uk.co.zennevan.ziffit.scan.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.selbevel.designsystem.foundation.AppTheme
import uk.co.zennevan.ziffit.R

@Composable
fun BoxScope.ScanTooltip(modifier: Modifier = Modifier) {
    // Modifier order matters here. The first vertical padding sits outside the background and
    // leaves a gap around the pill. The later horizontal and vertical paddings sit inside the
    // rounded fill, around the text.
    Box(
        modifier = modifier
            .padding(vertical = AppTheme.dimens.padding.medium)
            .background(
                color = AppTheme.colors.colorOnBackground,
                shape = AppTheme.shapes.roundedCorner.xLarge
            )
            .padding(horizontal = AppTheme.dimens.padding.medium)
            .padding(vertical = AppTheme.dimens.padding.small)
            .align(Alignment.TopCenter)
            .wrapContentSize()
    ) {
        // The text uses the theme's on-primary colour, drawn over the on-background fill.
        Text(
            modifier = Modifier.align(Alignment.Center),
            text = stringResource(R.string.hint_scan_barcode),
            style = AppTheme.typography.mobile.body13.copy(color = AppTheme.colors.colorOnPrimary)
        )
    }

}
