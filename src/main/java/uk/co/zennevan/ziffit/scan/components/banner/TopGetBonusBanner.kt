/*
 * Draws a top banner as a clickable column that stacks the banner content, on a light green
 * background with small horizontal padding, above a thin gradient strip that acts as a shadow. The
 * tap handler sits on the whole column, so taps on the shadow strip also call onClick, while
 * onClose is only passed on to BannerContent. The preview renders just the shadow strip inside
 * AppTheme.
 */
package uk.co.zennevan.ziffit.scan.components.banner

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.selbevel.designsystem.foundation.AppTheme
import com.selbevel.designsystem.foundation.GreenLight
import com.selbevel.designsystem.foundation.Grey2

@Composable
private fun DropShadow() {
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .height(4.dp)
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(Grey2, AppTheme.colors.colorSurface),
                    startY = 0f,
                    endY = 10f,
                )
            )
    )
}

@Suppress("DEPRECATION", "FunctionName")
@Composable
fun TopBanner(
    bannerType: BannerContentType,
    onClose: () -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied first and clickable is chained after it, so any size or
    // padding the caller sets also bounds the tap area.
    Column(
        modifier = modifier
            .clickable(onClick = onClick)
    ) {
        BannerContent(
            bannerType = bannerType,
            onClose = onClose,
            modifier = Modifier
                .background(color = GreenLight)
                .padding(horizontal = AppTheme.dimens.padding.small),
        )
        DropShadow()
    }
}

@Preview
@Composable
fun GetTopBonusBannerPreview() {
    AppTheme {
        Column {
            DropShadow()
        }
    }
}
