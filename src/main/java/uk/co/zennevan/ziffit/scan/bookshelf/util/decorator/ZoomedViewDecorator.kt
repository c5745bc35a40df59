/*
 * Picks colours for the zoomed view: a marker colour for each book based on its lookup state, and
 * a yellow border only around the selected item.
 */
package uk.co.zennevan.ziffit.scan.bookshelf.util.decorator

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.selbevel.designsystem.foundation.AppColors
import com.selbevel.designsystem.foundation.yellow

import uk.co.zennevan.ziffit.data.bookshelf.model.domain.BookDetail

internal fun AppColors.getBookMarkerColor(
    bookDetails: List<BookDetail?>,
    basketCandidateIndices: List<Int>,
    index: Int
): Color {
    return when {
        // An index past the end of the list or a null entry counts as having no ISBN. This check
        // is made before basket membership is looked at.
        bookDetails.getOrNull(index)?.isbn13List.isNullOrEmpty() -> colorOnSurfaceLabel
        basketCandidateIndices.contains(index) -> colorSecondary
        else -> colorError
    }
}

internal fun getBorderStroke(
    index: Int,
    selectedIndex: Int
): BorderStroke {
    return when (index) {
        selectedIndex -> {
            BorderStroke(
                width = 4.dp,
                color = yellow
            )
        }

        else -> {
            BorderStroke(
                width = 0.dp,
                color = Color.Transparent
            )
        }
    }
}
