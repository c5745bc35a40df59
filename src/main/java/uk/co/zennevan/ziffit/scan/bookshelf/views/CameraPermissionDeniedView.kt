/*
 * Shows a centred fallback screen when camera permission is denied. It displays an error message,
 * with a button below that lets the user choose an image from the gallery instead of using the
 * camera.
 */
package uk.co.zennevan.ziffit.scan.bookshelf.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.belnovio.common.util.command
import com.selbevel.designsystem.foundation.AppTheme
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.scan.bookshelf.views.atom.SelectFromGalleryButton

@Composable
fun CameraPermissionDeniedView(
    onSelectFromGallery: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = stringResource(R.string.error_camera_permission_denied))
        // The plain callback is wrapped with command { } to fit the button's command parameter,
        // and the theme's xLarge1 top padding separates the button from the message.
        SelectFromGalleryButton(
            modifier = Modifier.padding(top = AppTheme.dimens.padding.xLarge1),
            command = command { onSelectFromGallery() },
        )
    }
}
