/*
 * Draws a clickable top banner: a fixed-height green box that holds a row with a star shape and
 * text, and a close button placed over its top-right corner. Below the box sits a thin grey
 * gradient strip. The whole column sends taps to onClick, and the close button gets onClose. The
 * preview wraps the banner in the app theme.
 */
package uk.co.zennevan.ziffit.scan.components.getbonusbanner

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp

import com.selbevel.designsystem.foundation.AppTheme
import com.selbevel.designsystem.foundation.greenLight
import com.selbevel.designsystem.foundation.grey2

@Composable
fun GetTopBonusBanner(
    onClose: () -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The click modifier is on the column, so taps on the gradient strip also fire onClick.
    Column(
        modifier = modifier.clickable(onClick = onClick),
    ) {
        // A Box is used so the close button can overlap the row instead of taking a share of its
        // width.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(GetBonusBannerConstants.BANNER_HEIGHT)
                .background(color = greenLight)
                .padding(
                    horizontal = AppTheme.dimens.padding.small,
                ),
        ) {
            // The end padding of xLarge1 keeps the text clear of the area on the right where the
            // close button is drawn.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = AppTheme.dimens.padding.medium,
                        bottom = AppTheme.dimens.padding.medium,
                        end = AppTheme.dimens.padding.xLarge1,
                    ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                GetBonusBannerStarShape()
                // With weight 1, the text takes whatever width the star leaves, so longer text
                // wraps instead of pushing the row wider.
                GetBonusBannerTextInformation(modifier = Modifier.weight(1F))
            }
            // The y offset equals the row's medium top padding, so the button's top lines up with
            // the content's top inset.
            GetBonusBannerCloseButton(
                onClose = onClose,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(
                        y = AppTheme.dimens.padding.medium,
                    ),
            )
        }
        // The strip sits outside the fixed-height box, so the banner is BANNER_HEIGHT plus 4dp
        // tall.
        DropShadow()
    }
}

// Thin gradient strip below the banner, fading from grey into the surface colour.
@Composable
private fun DropShadow() {
    // endY is in pixels but the height is in dp. On a 2.5x screen the strip is 10px and shows the
    // full fade. On a 3x screen it is 12px, and the last 2px are plain surface colour.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(4.dp)
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(grey2, AppTheme.colors.colorSurface),
                    startY = 0F,
                    endY = 10F,
                ),
            ),
    )
}

@Composable
fun GetTopBonusBannerPreview() {
    // AppTheme must wrap the banner so that AppTheme.dimens and AppTheme.colors resolve.
    AppTheme {
        Box(
            modifier = Modifier
                .background(color = AppTheme.colors.colorSurface)
                .height(164.dp)
        ) {
            GetTopBonusBanner(
                onClose = {},
                onClick = {},
                modifier = Modifier.align(Alignment.Center),
            )
        }
    }
}
