/*
 * Shows a 56 dp circular button on the theme background color that runs the given Command when
 * tapped, with a gallery image icon tinted in the theme secondary color.
 */
package uk.co.zennevan.ziffit.scan.bookshelf.views.atom

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.belnovio.common.command.Command
import com.selbevel.designsystem.foundation.AppTheme
import uk.co.zennevan.ziffit.R

@Composable
fun SelectFromGalleryButton(
    command: Command,
    modifier: Modifier
) {
    val theme = AppTheme
    // Clip comes before background and clickable, so both the fill and the touch and ripple area
    // stay inside the circle rather than the square box.
    Box(
        modifier = modifier
            .size(56.dp)
            .clip(CircleShape)
            .background(
                color = theme.colors.colorBackground
            )
            .clickable { command.execute() },
        contentAlignment = Alignment.Center
    ) {
        // With a null contentDescription the icon has no spoken label; its 48 dp size includes the
        // small theme padding, so the drawn glyph is smaller than 48 dp.
        Icon(
            painter = painterResource(R.drawable.ic_image_black_24dp),
            contentDescription = null,
            modifier = Modifier
                .size(48.dp)
                .padding(theme.dimens.padding.small),
            tint = theme.colors.colorSecondary
        )
    }
}
