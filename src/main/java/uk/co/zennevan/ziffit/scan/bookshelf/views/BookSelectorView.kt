/*
 * Lays out the bookshelf book-selection screen as a white upper area, with the image overlay
 * stacked above the scrollable zoomed view, and the info panel beneath it. Each child reads its
 * own part of BookSelectionUiComponentState, and the callbacks pass straight through.
 * onBookSelected goes to both the overlay and the zoomed view, so a pick from either reports
 * through the same (Int) callback.
 */
package uk.co.zennevan.ziffit.scan.bookshelf.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import uk.co.zennevan.ziffit.scan.bookshelf.states.BookSelectionUiComponentState
import uk.co.zennevan.ziffit.scan.bookshelf.views.bookselectorcomponents.ImageOverlayView
import uk.co.zennevan.ziffit.scan.bookshelf.views.bookselectorcomponents.InfoPanelView
import uk.co.zennevan.ziffit.scan.bookshelf.views.bookselectorcomponents.ScrollableZoomedView

@Composable
fun BookSelectorView(
    modifier: Modifier = Modifier,
    state: BookSelectionUiComponentState,
    onBasketCandidateUpdate: (Int) -> Unit,
    onBookSelected: (Int) -> Unit,
    onContinueToBasket: () -> Unit
) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Weight 1f gives this column whatever height is left after the unweighted InfoPanelView
        // is measured, so the info panel keeps its natural height at the bottom.
        Column(
            modifier = modifier
                .weight(weight = 1f)
                .fillMaxWidth()
                .background(color = Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ImageOverlayView(
                state = state.imageOverlayState,
                onBookSelected = onBookSelected
            )
            // This is the only weighted child in its column, so it takes all height left after
            // ImageOverlayView; the value 2f would only matter against other weighted siblings.
            ScrollableZoomedView(
                zoomedViewState = state.zoomedViewState,
                onBookSelected = onBookSelected,
                modifier = Modifier
                    .weight(weight = 2f)
                    .fillMaxWidth()
            )
        }
        InfoPanelView(
            infoPanelState = state.infoPanelState,
            ctaButtonStringResText = state.ctaButtonStringResText,
            onBasketCandidateUpdate = onBasketCandidateUpdate,
            onContinueToBasket = onContinueToBasket
        )
    }
}
