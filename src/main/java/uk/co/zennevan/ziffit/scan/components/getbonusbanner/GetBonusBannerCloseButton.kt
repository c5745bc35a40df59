/*
 * Renders the bonus banner's close control as an icon button that calls the caller's onClose
 * callback directly when clicked. A preview function shows it centred inside a Box, wrapped in
 * AppTheme. The button keeps no state of its own, so dismissing the banner is left to the caller.
 */
package uk.co.zennevan.ziffit.scan.components.getbonusbanner

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.selbevel.designsystem.R as DesignSystemResources
import com.selbevel.designsystem.foundation.AppTheme
import uk.co.zennevan.ziffit.R as AppResources

@Composable
internal fun GetBonusBannerCloseButton(
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    IconButton(
        onClick = onClose,
        modifier = modifier.size(AppTheme.dimens.iconSize.size16),
    ) {
        Icon(
            painter = painterResource(id = DesignSystemResources.drawable.ic_close_black_24dp),
            contentDescription = stringResource(id = AppResources.string.content_desc_close_bonus_banner),
        )
    }
}

@Preview
@Composable
fun GetBonusBannerCloseButtonPreview() {
    AppTheme {
        Box {
            GetBonusBannerCloseButton(
                onClose = {},
                modifier = Modifier.align(Alignment.Center),
            )
        }
    }
}
