/*
 * Draws a square bonus badge whose side is AppTheme.dimens.padding.xLarge3. A background drawable
 * fills the badge, and two bold yellow labels sit centred over it, one above the other. Box places
 * its children on top of each other in the order they are declared, so the Image is drawn first
 * and the text column lands on top of it.
 */
package uk.co.zennevan.ziffit.scan.components.getbonusbanner

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.selbevel.designsystem.foundation.AppTheme
import com.selbevel.designsystem.foundation.yellow
import uk.co.zennevan.ziffit.R

@Composable
fun GetBonusBannerStarShape() {
    Box(
        modifier = Modifier
            .size(AppTheme.dimens.padding.xLarge3),
        contentAlignment = Alignment.Center,
    ) {
        // The image gets the same size as the Box so that it covers the whole badge. It is purely
        // decorative, so contentDescription is null and accessibility services skip it.
        Image(
            painter = painterResource(R.drawable.bg_bonus_banner_shape),
            contentDescription = null,
            modifier = Modifier
                .size(AppTheme.dimens.padding.xLarge3)
        )
        // The Box's Center alignment places this column in the middle of the badge, and
        // CenterHorizontally centres each shorter label within the column's width.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.label_bonus_percentage),
                color = yellow,
                style = AppTheme.typography.labels.bold13
            )
            Text(
                text = stringResource(R.string.label_bonus_extra),
                color = yellow,
                style = AppTheme.typography.labels.bold13
            )
        }
    }
}

/**
 * Wraps the badge in AppTheme because the sizes, typography and colour it reads come from that
 * theme.
 */
@Preview
@Composable
fun BonusBannerStarShapePreview() {
    AppTheme {
        GetBonusBannerStarShape()
    }
}
