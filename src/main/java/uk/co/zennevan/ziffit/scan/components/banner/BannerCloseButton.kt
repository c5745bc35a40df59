/*
 * Draws a small close icon button that passes taps straight to the caller's callback, sized and
 * tinted from the app theme, plus a themed preview.
 */
package uk.co.zennevan.ziffit.scan.components.banner

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.selbevel.designsystem.foundation.AppTheme

@Composable
internal fun BannerCloseButton(
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    IconButton(
        onClick = onClose,
        modifier = modifier.size(AppTheme.dimens.iconSize.size16),
    ) {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "Close",
            tint = AppTheme.colors.colorOnSurface,
        )
    }
}

@Preview
@Composable
fun BannerCloseButtonPreview() {
    AppTheme {
        BannerCloseButton(
            onClose = {},
        )
    }
}
