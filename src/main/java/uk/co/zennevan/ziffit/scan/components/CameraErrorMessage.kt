package uk.co.zennevan.ziffit.scan.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.selbevel.designsystem.foundation.AppTheme

/**
 * Centered error line shown over the camera area.
 */
@Composable
internal fun BoxScope.CameraErrorMessage(
    modifier: Modifier = Modifier,
    message: String,
) {
    // The theme is read once so the padding, text style and colour below all come from the same
    // theme values.
    val theme = AppTheme
    // The alignment only centres this Text inside the box, so TextAlign.Center is also needed to
    // centre wrapped lines.
    Text(
        text = message,
        modifier = modifier
            .align(alignment = Alignment.Center)
            .padding(horizontal = theme.dimens.padding.medium),
        style = theme.typography.mobile.body13.copy(
            color = theme.colors.colorOnPrimary,
        ),
        textAlign = TextAlign.Center,
    )
}
