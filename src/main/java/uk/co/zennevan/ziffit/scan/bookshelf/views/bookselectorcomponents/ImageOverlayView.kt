/*
 * Shows a bitmap at full screen width in a black frame sized to the bitmap's proportions, with a
 * canvas layered over it that draws the state's bounding boxes and handles taps on them.
 * ImageOverlayView reads the image, boxes, selected index and show-all flag from ImageOverlayState
 * and passes them to ObjectOverlay. A tap goes through createClickableArea, which is handed
 * onBookSelected to report a box index.
 */
package uk.co.zennevan.ziffit.scan.bookshelf.views.bookselectorcomponents

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import uk.co.zennevan.ziffit.data.bookshelf.model.domain.BoundingBox
import uk.co.zennevan.ziffit.scan.bookshelf.states.ImageOverlayState
import uk.co.zennevan.ziffit.scan.bookshelf.util.decorator.createClickableArea
import uk.co.zennevan.ziffit.scan.bookshelf.util.decorator.drawRectangles

@Composable
fun ImageOverlayView(
    state: ImageOverlayState,
    onBookSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    val bitmap = state.image

    val density = LocalContext.current.resources.displayMetrics.density
    val screenWidth = LocalContext.current.resources.displayMetrics.widthPixels

    // Height divided by width, so multiplying by the screen width in pixels gives a pixel height
    // with the bitmap's proportions; a 3000×4000 bitmap on a 1080 px screen gives 1.333 × 1080 =
    // 1440 px.
    val bitmapAspectRatio = bitmap.height.toFloat() / bitmap.width
    val scaledHeight = screenWidth * bitmapAspectRatio

    // The pixel height is divided by density to get dp, so 1440 px at density 3 becomes a 480 dp
    // tall box.
    Box(
        modifier = modifier
            .height((scaledHeight / density).dp)
            .fillMaxWidth()
            .background(color = Color.Black),
        contentAlignment = Alignment.Center,
    ) {
        Image(
            modifier = Modifier.fillMaxHeight(),
            bitmap = bitmap.asImageBitmap(),
            contentDescription = null,
            contentScale = ContentScale.Fit,
        )

        // Declared after the Image, so it is drawn on top of it and gets the taps.
        ObjectOverlay(
            modifier = Modifier.fillMaxHeight(),
            boundingBoxes = state.boundingBoxes,
            selectedIndex = state.selectedIndex,
            onBoundingBoxClick = {
                onBookSelected(it)
            },
            shouldShowAllBoundingBoxes = state.isAllRecognizedBooksShown
        )
    }
}

@Composable
private fun ObjectOverlay(
    modifier: Modifier = Modifier,
    boundingBoxes: List<BoundingBox>,
    selectedIndex: Int = -1,
    onBoundingBoxClick: (Int) -> Unit,
    shouldShowAllBoundingBoxes: Boolean,
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {

        // The tap detector is keyed on boundingBoxes, so it restarts with the new list when the
        // boxes change. selectedIndex and the show-all flag are read in onDraw each time it draws.
        Canvas(
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(boundingBoxes) {
                    detectTapGestures(
                        onTap = { offset ->
                            createClickableArea(boundingBoxes, offset, onBoundingBoxClick)
                        }
                    )
                },
            onDraw = {
                drawRectangles(boundingBoxes, selectedIndex, shouldShowAllBoundingBoxes)
            }
        )
    }
}
