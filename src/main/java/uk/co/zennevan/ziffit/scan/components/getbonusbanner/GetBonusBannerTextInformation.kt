/*
 * Lays out the banner's text block: a bold title, then a regular-weight description, both in
 * colorOnSurface and separated by a small spacer. The caller's modifier is applied before the
 * padding, which lets SlidingGetBonusBanner give this column a Row weight so it fills the width
 * left beside the badge.
 */
package uk.co.zennevan.ziffit.scan.components.getbonusbanner

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.selbevel.designsystem.foundation.AppTheme
import uk.co.zennevan.ziffit.R

@Composable
fun GetBonusBannerTextInformation(
    modifier: Modifier = Modifier,
) {
    // Only horizontal padding is added, so the column's height comes from its two texts plus the
    // spacer.
    Column(
        modifier = modifier
            .padding(horizontal = AppTheme.dimens.padding.small, vertical = 0.dp)
    ) {
        Text(
            text = stringResource(R.string.title_get_bonus_banner),
            color = AppTheme.colors.colorOnSurface,
            style = AppTheme.typography.labels.bold13
        )
        // The vertical gap between the title and the description comes from this spacer alone,
        // because the column itself has no spacing arrangement.
        Spacer(modifier = Modifier.height(AppTheme.dimens.padding.xSmall1))
        Text(
            text = stringResource(R.string.label_bonus_banner_description),
            color = AppTheme.colors.colorOnSurface,
            style = AppTheme.typography.labels.regular13
        )
    }
}

@Preview
@Composable
fun GetBonusBannerTextInformationPreview() {
    AppTheme {
        GetBonusBannerTextInformation()
    }
}
