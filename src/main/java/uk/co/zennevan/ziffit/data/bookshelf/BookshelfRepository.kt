/*
 * Turns a bookshelf photo into book details and cart additions through three calls that callers
 * chain in order. getObjectDetectionResult finds spine boundaries, orders them by shelf and crops
 * one bitmap per spine. getBookDetails rotates upright crops, asks the generative AI service to
 * read all of them in parallel, and looks up only readable results in the book library service.
 * addSelectedBooksToCart passes the chosen details to the cart service and reports how many were
 * selected and how many were accepted. A companion object keeps one shared instance holding the
 * four injected services.
 */
package uk.co.zennevan.ziffit.data.bookshelf

import android.graphics.Bitmap
import com.google.ai.client.generativeai.type.GoogleGenerativeAIException as t_2
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import timber.log.Timber
import uk.co.zennevan.ziffit.data.bookshelf.model.data.GenAiBookDto
import uk.co.zennevan.ziffit.data.bookshelf.model.domain.BookDetail
import uk.co.zennevan.ziffit.data.bookshelf.model.domain.BookshelfScanResult
import uk.co.zennevan.ziffit.data.bookshelf.model.domain.ObjectDetectionResult
import uk.co.zennevan.ziffit.data.bookshelf.model.util.getObjectBitmaps
import uk.co.zennevan.ziffit.data.bookshelf.model.util.rotateBitmap
import uk.co.zennevan.ziffit.data.bookshelf.model.util.sortBooksByShelf

/**
 * Applied only to crops taller than they are wide, so a 100x400 spine becomes 400x100.
 */
const val BITMAP_ROTATION_DEGREE_FOR_HORIZONTAL = -90F

class BookshelfRepository(
    private val objectDetectionService: BookSpineObjectDetectionService,
    private val genAiService: GenAiService,
    private val bookLibraryService: BookLibraryService,
    private val bookshelfCartService: BookshelfCartService
) : BookshelfDataSource {

    override suspend fun getObjectDetectionResult(bitmap: Bitmap) = coroutineScope {
        with(objectDetectionService) {
            val bookBoundariesUnsorted = getBookSpineBoundaries(bitmap)
            if (bookBoundariesUnsorted.isEmpty()) {
                // No spines detected gives null rather than an empty result.
                return@coroutineScope null
            }

            val sortedBookBoundaries = sortBooksByShelf(bookBoundariesUnsorted)
            // Crops are cut from the already sorted boundaries, so both lists in the result follow
            // the same shelf order.
            val spineBitmaps = bitmap.getObjectBitmaps(sortedBookBoundaries)
            ObjectDetectionResult(sortedBookBoundaries, spineBitmaps)
        }
    }

    override suspend fun getBookDetails(bitmaps: List<Bitmap>): List<BookDetail?> = coroutineScope {
        val rotatedBitmaps = rotateSpineBitmapsIfNeeded(bitmaps)

        val genAiDtoCalls =
            try {
                // The inner scope means a failing recognition cancels its sibling calls and
                // rethrows here, where it can be caught, instead of failing the outer scope.
                coroutineScope {
                    rotatedBitmaps.map { bitmap ->
                        async {
                            genAiService.getRecognizedBook(bitmap)
                        }
                    }.awaitAll()
                }
            } catch (e: t_2) {
                Timber.e(e, "Failed to recognize books, because: ${e.message}")
                // Any t_2 from any single bitmap turns the whole batch into nulls, one per input
                // bitmap.
                return@coroutineScope List(rotatedBitmaps.size) { null }
            }

        if (genAiDtoCalls.isEmpty()) return@coroutineScope List(rotatedBitmaps.size) { null }

        // Failure cases where genAI result is not verifiable because the genAI result doesn't include author or title,
        // thus no need to call BookLibraryService
        val verifiedGenAiDtos = genAiDtoCalls.map { genAiDto -> genAiDto.takeIf { genAiDto?.author != null || genAiDto?.title != null } }

        // The output keeps one entry per input bitmap in the same order, and entries filtered to
        // null never reach the library service.
        verifiedGenAiDtos.map { genAiDto ->
            async {
                genAiDto?.let {
                    bookLibraryService.getBookDetail(genAiDto)
                }
            }
        }.awaitAll()
    }

    override suspend fun addSelectedBooksToCart(bookDetails: List<BookDetail>): BookshelfScanResult = coroutineScope {
        val acceptedBookCount = with(bookshelfCartService) {
            // The returned count comes from the cart service and may be smaller than the number of
            // details passed in.
            addRandomBookVariantsToCart(bookDetails)
        }

        val scanResult = BookshelfScanResult.Complete(
            bookDetails.size,
            acceptedBookCount
        )

        Timber.d("Selected = " + scanResult.selectedBookCount + " | Accepted = " + scanResult.acceptedBookCount)
        scanResult
    }

    // Rotate each bitmap that is taller than it is wide.
    private fun rotateSpineBitmapsIfNeeded(bitmaps: List<Bitmap>): List<Bitmap> =
        bitmaps.map { bitmap ->
            if (bitmap.height > bitmap.width) {
                bitmap.rotateBitmap(BITMAP_ROTATION_DEGREE_FOR_HORIZONTAL)
            } else {
                bitmap
            }
        }

    /**
     * These accessors expose the services injected at construction.
     */
    fun getObjectDetectionService(): BookSpineObjectDetectionService = objectDetectionService

    fun getGenAiService(): GenAiService = genAiService

    fun getBookLibraryService(): BookLibraryService = bookLibraryService

    fun getBookshelfCartService(): BookshelfCartService = bookshelfCartService

    companion object {

        private var instance: BookshelfRepository? = null

        fun getInstance(
            bookSpineObjectDetectionService: BookSpineObjectDetectionService,
            genAiService: GenAiService,
            bookLibraryService: BookLibraryService,
            bookshelfCartService: BookshelfCartService
        ): BookshelfRepository =

            instance ?: BookshelfRepository(
                bookSpineObjectDetectionService,
                genAiService,
                bookLibraryService,
                bookshelfCartService
            ).also {
                // The first created instance is cached, so later getInstance calls ignore their
                // arguments and return it.
                instance = it
            }
    }
}
