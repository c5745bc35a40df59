/*
 * Draws a 90 dp circular capture control, a white ring border around a solid white disc, with an
 * unbounded ripple on tap that forwards to the caller's onClick.
 */
package uk.co.zennevan.ziffit.scan.bookshelf.views.atom

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.Color

@Composable
fun ImageCaptureButton(
    modifier: Modifier,
    onClick: () -> Unit
) {
    // Remembered so the same instance survives recomposition and keeps feeding pressed state to
    // the ripple.
    val interactionSource = remember {
        MutableInteractionSource()
    }
    Box(
        modifier = modifier
            .size(90.dp)
            .border(
                width = 2.dp,
                color = Color.White,
                shape = CircleShape
            )
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(
                    bounded = false,
                    radius = 45.dp
                ),
                onClick = { onClick() }
            )
    ) {
        // The canvas fills the 90 dp box, so a radius of half the width gives a disc touching the
        // border edge; 90 dp wide yields 45 dp, matching the ripple radius.
        Canvas(modifier = Modifier.fillMaxSize()) {
            drawCircle(
                color = Color.White,
                radius = size.width / 2
            )
        }
    }
}
