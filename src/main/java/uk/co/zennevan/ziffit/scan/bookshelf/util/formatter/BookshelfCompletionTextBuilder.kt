/*
 * Chooses the body text and secondary button shown when a bookshelf scan completes, based on how
 * many selected books were accepted. The body is a list of text messages, one per line.
 */
package uk.co.zennevan.ziffit.scan.bookshelf.util.formatter

import com.belnovio.common.message.PluralStringResTextMessage
import com.belnovio.common.message.StringResTextMessage
import com.belnovio.common.message.TextMessage

import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.data.bookshelf.model.domain.BookshelfScanResult

internal fun getBodyText(bookshelfScanResult: BookshelfScanResult.Complete): List<TextMessage> {
    val acceptedBookCount = bookshelfScanResult.acceptedBookCount
    // With no accepted books, the dialog shows only the no-offer message, and the button offers
    // another try.
    if (acceptedBookCount == 0) {
        return listOf(
            StringResTextMessage(
                textRes = R.string.body_bookshelf_completed_no_offer_dialog,
            )
        )
    }

    val selectedBooks = bookshelfScanResult.selectedBookCount
    // For example, 5 selected and 3 accepted gives 2, which adds a third line. With 5 selected and
    // 5 accepted the result is 0, and that line is left out.
    val nonOfferedBooks = selectedBooks - acceptedBookCount

    return buildList {
        // Each count is passed both to choose the plural form and as the format argument.
        add(
            PluralStringResTextMessage(
                textRes = R.plurals.body_bookshelf_completed_offer_dialog_1st_line,
                count = selectedBooks,
                selectedBooks
            )
        )
        add(
            PluralStringResTextMessage(
                textRes = R.plurals.body_bookshelf_completed_offer_dialog_2nd_line,
                count = acceptedBookCount,
                acceptedBookCount
            )
        )
        if (nonOfferedBooks > 0) {
            add(
                PluralStringResTextMessage(
                    textRes = R.plurals.body_bookshelf_completed_offer_dialog_3rd_line,
                    count = nonOfferedBooks,
                    nonOfferedBooks
                )
            )
        }
    }
}

internal fun getSecondaryButtonResId(bookshelfScanResult: BookshelfScanResult.Complete): Int {
    return if (bookshelfScanResult.acceptedBookCount == 0) {
        R.string.action_bookshelf_try_again
    } else {
        R.string.action_bookshelf_keep_scanning
    }
}
