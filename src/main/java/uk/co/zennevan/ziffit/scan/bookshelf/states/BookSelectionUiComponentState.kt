/*
 * Derives the view-level state of the book selection component from a BookSelectionState: its
 * fields are fanned out to the image overlay, zoomed view and info panel, and the number of basket
 * candidates drives the pluralised call-to-action text.
 */
package uk.co.zennevan.ziffit.scan.bookshelf.states

import com.belnovio.common.message.PluralStringResTextMessage
import uk.co.zennevan.ziffit.R

data class BookSelectionUiComponentState(
  val imageOverlayState: ImageOverlayState,
  val zoomedViewState: ZoomedViewState,
  val infoPanelState: InfoPanelState,
  val ctaButtonStringResText: PluralStringResTextMessage,
) {
  
  companion object {
    
    /**
     * A null state yields null, so an absent selection passes straight through; the same
     * selectedIndex is copied into all three sub-states so they stay in step.
     */
    fun from(state: BookSelectionState?): BookSelectionUiComponentState? = if (state == null) {
      null
    } else {
      BookSelectionUiComponentState(
        imageOverlayState = ImageOverlayState(
          image = state.image,
          boundingBoxes = state.boundingBoxes,
          isAllRecognizedBooksShown = true,
          selectedIndex = state.selectedIndex,
        ),
        zoomedViewState = ZoomedViewState(
          objects = state.images,
          bookDetails = state.books,
          basketCandidateIndices = state.basketCandidateIndices,
          selectedIndex = state.selectedIndex,
        ),
        infoPanelState = InfoPanelState.from(
          bookDetails = state.books,
          basketCandidateIndices = state.basketCandidateIndices,
          selectedIndex = state.selectedIndex,
        ),
        ctaButtonStringResText = PluralStringResTextMessage(
          R.plurals.action_add_selected_books_to_basket,
          state.basketCandidateIndices.size,
          state.basketCandidateIndices.size,
        ),
      )
    }
  }
}
