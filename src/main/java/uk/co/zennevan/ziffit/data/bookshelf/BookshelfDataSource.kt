package uk.co.zennevan.ziffit.data.bookshelf

import android.graphics.Bitmap
import uk.co.zennevan.ziffit.data.bookshelf.model.domain.BookDetail
import uk.co.zennevan.ziffit.data.bookshelf.model.domain.BookshelfScanResult
import uk.co.zennevan.ziffit.data.bookshelf.model.domain.ObjectDetectionResult

/**
 * Contract for the bookshelf flow: detect objects in a photo, look up book details for cropped
 * bitmaps, then add the chosen books to the cart.
 */
interface BookshelfDataSource {
    /**
     * A null result means detection gave nothing usable.
     */
    suspend fun getObjectDetectionResult(bitmap: Bitmap): ObjectDetectionResult?
    suspend fun getBookDetails(bitmaps: List<Bitmap>): List<BookDetail?>
    suspend fun addSelectedBooksToCart(books: List<BookDetail>): BookshelfScanResult
}
