/*
 * Turns a bookshelf selection into one of four info-panel states: no selection, unrecognised book,
 * unresolved book, or full book details. The companion factory reads the per-book details list,
 * the basket-candidate indices and the selected index, and picks the state. The three message-only
 * variants also implement StringResTextProvider, so each exposes its string-resource text through
 * one property.
 */
package uk.co.zennevan.ziffit.scan.bookshelf.states

import com.belnovio.common.message.StringResTextMessage
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.data.bookshelf.model.domain.BookDetail
import uk.co.zennevan.ziffit.scan.bookshelf.util.formatter.format

sealed class InfoPanelState {
    data class BookInfo(
        val formattedBookDetail: String,
        val isBasketCandidate: Boolean,
        val selectedIndex: Int,
        val checkBoxStringResText: StringResTextMessage
    ) : InfoPanelState()

    data class BookNotResolved(override val stringResText: StringResTextMessage) : InfoPanelState(),
        StringResTextProvider

    data class BookNotRecognized(override val stringResText: StringResTextMessage) :
        InfoPanelState(), StringResTextProvider

    data class NoBookSelected(override val stringResText: StringResTextMessage) : InfoPanelState(),
        StringResTextProvider

    companion object {
        /**
         * Checks run in a fixed order: -1 first, so no lookup happens without a selection; then a
         * null entry; then an empty ISBN-13 list; otherwise full details. Any index other than -1
         * must lie within bookDetails, or the lookup throws. Example: details [a, null, b], where
         * b has ISBNs, candidates [2] and index 2 give BookInfo with isBasketCandidate true; index
         * 1 gives BookNotRecognized.
         */
        fun from(
            bookDetails: List<BookDetail?>,
            basketCandidateIndices: List<Int>,
            selectedIndex: Int
        ): InfoPanelState {
            val noSelection = selectedIndex == -1
            val selectedBook = if (noSelection) null else bookDetails[selectedIndex]
            // This is computed even for -1, but only the BookInfo branch reads it.
            val isInBasketCandidateList: Boolean = basketCandidateIndices.contains(selectedIndex)
            return if (noSelection) {
                NoBookSelected(StringResTextMessage(R.string.label_bookshelf_no_books_selected))
            } else if (selectedBook == null) {
                BookNotRecognized(StringResTextMessage(R.string.label_bookshelf_book_could_not_be_recognized))
            } else if (selectedBook.isbn13List.isEmpty()) {
                BookNotResolved(
                    StringResTextMessage(
                        R.string.label_bookshelf_book_could_not_be_resolved,
                        selectedBook.author,
                        selectedBook.title
                    )
                )
            } else {
                BookInfo(
                    formattedBookDetail = selectedBook.format(),
                    isBasketCandidate = isInBasketCandidateList,
                    selectedIndex = selectedIndex,
                    checkBoxStringResText = StringResTextMessage(R.string.label_bookshelf_basket_candidate_checkbox)
                )
            }
        }
    }
}
