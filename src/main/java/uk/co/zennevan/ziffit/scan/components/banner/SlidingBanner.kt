package uk.co.zennevan.ziffit.scan.components.banner

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import com.selbevel.designsystem.foundation.AppTheme
import com.selbevel.designsystem.foundation.GreenLight

/**
 * Green card with rounded left corners, inset from the start and the bottom. The close action goes
 * to the content, while the card itself takes onClick, so the two callbacks stay separate.
 */
@Composable
fun SlidingBanner(
    bannerType: BannerContentType,
    onClose: () -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = AppTheme.dimens.padding.medium, bottom = AppTheme.dimens.padding.small)
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(8.dp, 0.dp, 0.dp, 8.dp),
        colors = CardDefaults.cardColors(containerColor = GreenLight),
        elevation = CardDefaults.cardElevation(defaultElevation = 8.dp),
    ) {
        BannerContent(
            bannerType = bannerType,
            onClose = onClose,
            modifier = Modifier.padding(horizontal = AppTheme.dimens.padding.medium),
        )
    }
}

/**
 * One preview per banner type; both callbacks are no-ops.
 */
@Preview
@Composable
fun SlidingBannerPreview(
    @PreviewParameter(SlidingBannerPreviewParameterProvider::class) properties: BannerContentType,
) {
    AppTheme {
        SlidingBanner(
            bannerType = properties,
            onClose = {},
            onClick = {},
        )
    }
}
