/*
 * Shows text in white on a black pill-shaped background, with the theme's small padding both
 * outside the pill horizontally and inside it around the text.
 */
package uk.co.zennevan.ziffit.scan.bookshelf.views.atom

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import com.selbevel.designsystem.foundation.AppTheme

@Composable
fun RoundedTextView(
    modifier: Modifier = Modifier,
    text: String
) {
    val theme = AppTheme

    // Padding comes before background, so the horizontal inset sits outside the black shape;
    // RoundedCornerShape(50) uses half the shorter side, keeping the ends fully round for any text
    // length.
    Box(
        modifier = modifier
            .padding(
                horizontal = theme.dimens.padding.small
            )
            .background(
                color = Color.Black,
                // corner size in percent
                shape = RoundedCornerShape(50)
            ),
        contentAlignment = Alignment.Center
    ) {
        // Centered alignment only affects text that wraps over several lines, since the box
        // already centers the text block.
        Text(
            text = text,
            modifier = Modifier
                .padding(theme.dimens.padding.small),
            color = Color.White,
            style = theme.typography.mobile.body12,
            textAlign = TextAlign.Center
        )
    }
}
