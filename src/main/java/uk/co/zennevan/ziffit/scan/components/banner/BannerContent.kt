/*
 * Lays out a fixed-height banner with a row holding the star shape and the text, and a close
 * button drawn over its top-right corner. The same bannerType goes to both the star and the text
 * so they always show the same variant. onClose goes only to the close button.
 */
package uk.co.zennevan.ziffit.scan.components.banner

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.selbevel.designsystem.foundation.AppTheme

@Composable
internal fun BannerContent(
    bannerType: BannerContentType,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A Box lets the close button overlap the row instead of taking up width inside it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(BannerConstants.BANNER_HEIGHT),
    ) {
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
            BannerStarShape(
                bannerType = bannerType,
            )

            BannerTextInformation(
                modifier = Modifier.weight(1f),
                bannerType = bannerType,
            )
        }

        BannerCloseButton(
            onClose = onClose,
            modifier = Modifier.align(Alignment.TopEnd)
                .offset(
                    y = AppTheme.dimens.padding.medium,
                ),
        )
    }
}

@Preview
@Composable
fun BannerContentPreview() {
    AppTheme {
        BannerContent(
            bannerType = BannerContentType.GET_BONUS,
            onClose = {},
            modifier = Modifier,
        )
    }
}
