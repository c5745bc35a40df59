/*
 * Builds the bonus banner as a full-width Card with rounded corners only on its start side. It has
 * start and bottom padding but no end padding, so it runs to the end edge of its container.
 * Inside, a Box with a fixed height holds a Row with the star badge and the text block, and a
 * close button is overlaid at the top end. A tap anywhere on the card calls onClick, and the close
 * button is passed onClose.
 */
package uk.co.zennevan.ziffit.scan.components.getbonusbanner

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.selbevel.designsystem.foundation.AppTheme
import com.selbevel.designsystem.foundation.greenLight

@Composable
fun SlidingGetBonusBanner(
    onClose: () -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Order of modifiers matters here: the padding comes before clickable, so the padded margin
    // around the card does not respond to taps. Only the card's own surface triggers onClick.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = AppTheme.dimens.padding.medium,
                top = 0.dp,
                end = 0.dp,
                bottom = AppTheme.dimens.padding.small
            )
            .clickable { onClick() },
        shape = RoundedCornerShape(
            topStart = 8.dp, topEnd = 0.dp,
            bottomEnd = 0.dp, bottomStart = 8.dp
        ),
        colors = CardDefaults.cardColors(containerColor = greenLight),
        elevation = CardDefaults.cardElevation(defaultElevation = 8.dp)
    ) {
        // The banner height is fixed by GetBonusBannerConstants.BANNER_HEIGHT rather than by its
        // content, so longer text cannot make the card taller.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(GetBonusBannerConstants.BANNER_HEIGHT)
                .padding(horizontal = AppTheme.dimens.padding.medium, vertical = 0.dp)
        ) {
            // The xLarge1 end padding keeps the Row's content clear of the close button, which is
            // overlaid at the Box's top end.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = AppTheme.dimens.padding.medium,
                        end = AppTheme.dimens.padding.xLarge1,
                        bottom = AppTheme.dimens.padding.medium
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                GetBonusBannerStarShape()
                // weight(1f) gives the text whatever width the fixed-size badge leaves over.
                // Without it the text could be measured wider than the remaining space.
                GetBonusBannerTextInformation(
                    modifier = Modifier.weight(1f),
                )
            }
            // The button is declared after the Row, so it is drawn above it. Its offset moves it
            // down by the same medium amount as the Row's top padding, and an offset does not
            // change the Box's layout.
            GetBonusBannerCloseButton(
                onClose = onClose,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(y = AppTheme.dimens.padding.medium)
            )
        }
    }
}

@Preview
@Composable
fun SlidingBonusBannerPreview() {
    AppTheme {
        SlidingGetBonusBanner(onClose = {}, onClick = {})
    }
}
