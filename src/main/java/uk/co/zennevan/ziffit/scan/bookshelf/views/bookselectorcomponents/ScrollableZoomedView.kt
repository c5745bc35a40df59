/*
 * Shows the zoomed crops from a ZoomedViewState as a horizontally scrolling strip of tappable
 * images. ScrollableZoomedView holds the LazyRow scroll state and scrolls to the selection.
 * SelectableItem draws one crop with a selection border and a coloured marker. Nothing here stores
 * the selection: a tap only reports its index, and the border and scroll change only once the
 * caller passes a new selectedIndex back in the state.
 */
package uk.co.zennevan.ziffit.scan.bookshelf.views.bookselectorcomponents

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import com.selbevel.designsystem.foundation.AppTheme
import uk.co.zennevan.ziffit.data.bookshelf.model.domain.BookDetail
import uk.co.zennevan.ziffit.scan.bookshelf.states.ZoomedViewState
import uk.co.zennevan.ziffit.scan.bookshelf.util.decorator.getBookMarkerColor
import uk.co.zennevan.ziffit.scan.bookshelf.util.decorator.getBorderStroke

@Composable
internal fun ScrollableZoomedView(
    zoomedViewState: ZoomedViewState,
    onBookSelected: (Int) -> Unit,
    modifier: Modifier
) {
    val listState = rememberLazyListState()

    val selectedIndex = zoomedViewState.selectedIndex
    // Keyed on selectedIndex, so the effect restarts, cancelling any running animation, each time
    // the selection changes; a negative index (for example -1) skips scrolling, while 3 animates
    // the list until item 3 sits at the start of the viewport.
    LaunchedEffect(key1 = selectedIndex) {
        if (selectedIndex >= 0) {
            listState.animateScrollToItem(selectedIndex)
        }
    }

    // The caller's modifier is applied to this Row and again to the LazyRow inside it.
    Row(
        modifier = modifier
            .background(Color.Black)
            .horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        LazyRow(
            state = listState,
            modifier = modifier
                .weight(2f)
                .fillMaxHeight()
                .background(Color.Black),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The item count comes from objects, and bookDetails and basketCandidateIndices are
            // read by the same index, so they must line up with objects by position.
            itemsIndexed(zoomedViewState.objects) { index, bitmap ->
                SelectableItem(
                    onBookSelected = onBookSelected,
                    index = index,
                    selectedIndex = selectedIndex,
                    bitmap = bitmap,
                    bookDetails = zoomedViewState.bookDetails,
                    candidateIndices = zoomedViewState.basketCandidateIndices
                )
            }
        }
    }
}

@Composable
private fun SelectableItem(
    onBookSelected: (Int) -> Unit,
    index: Int,
    selectedIndex: Int,
    bitmap: Bitmap,
    bookDetails: List<BookDetail?>,
    candidateIndices: List<Int>
) {
    // The whole cell is the click target, and getBorderStroke compares selectedIndex with index to
    // pick this cell's border.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .clickable { onBookSelected(index) }
            .border(getBorderStroke(selectedIndex, index))
            .padding(2.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The image takes all height left over after the fixed 16dp marker below it.
        Image(
            bitmap = bitmap.asImageBitmap(),
            contentDescription = null,
            modifier = Modifier.fillMaxHeight().weight(1f)
        )
        // The marker colour is derived from the theme colours, this index's book details and
        // whether the index is among the basket candidates.
        val color =
            AppTheme.colors.getBookMarkerColor(bookDetails, candidateIndices, index)
        // Clipping the 56x16dp box to a circle shape gives a pill; the padding after the clip
        // insets the painted background to 48x8dp.
        Spacer(
            modifier = Modifier
                .width(56.dp)
                .height(16.dp)
                .clip(CircleShape)
                .padding(4.dp)
                .background(color)
        )
    }
}
