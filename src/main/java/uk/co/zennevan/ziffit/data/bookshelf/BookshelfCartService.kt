/*
 * Adds books found on a shelf to the cart by sending each candidate ISBN-13 as a bookshelf scan.
 * For each book it tries at most five ISBNs in list order and stops at the first one the cart
 * accepts. It returns how many books were accepted, so the count is at most one per book. The
 * companion keeps one shared instance.
 */
package uk.co.zennevan.ziffit.data.bookshelf

import timber.log.Timber
import uk.co.zennevan.ziffit.data.bookshelf.model.domain.BookDetail
import uk.co.zennevan.ziffit.data.cart.CartRemoteService
import uk.co.zennevan.ziffit.data.cart.model.ScanItemRequest
import uk.co.zennevan.ziffit.data.cart.model.ScanType

class BookshelfCartService(
    val cartRemoteService: CartRemoteService
) {

    suspend fun addRandomBookVariantsToCart(books: List<BookDetail>): Int {
        val acceptedScans = mutableListOf<String>()

        books.forEach { book ->
            // Stops at the first ISBN the cart accepts
            book.isbn13List.take(NUMBER_OF_OFFER_ATTEMPTS).any { isbn13 ->
                val response = cartRemoteService.scanCartItem(
                    scanItemRequest = ScanItemRequest(
                        ean = isbn13,
                        scanType = ScanType.BOOKSHELF_SCAN
                    )
                )
                // An unsuccessful response only moves on to the next ISBN; an exception thrown by
                // scanCartItem stops the whole loop.
                if (response.isSuccessful) {
                    acceptedScans.add(isbn13)
                    true
                } else {
                    false
                }
            }
        }

        Timber.d("Accepted ${acceptedScans.size} books")
        return acceptedScans.size
    }

    companion object {
        private var instance: BookshelfCartService? = null
        private const val NUMBER_OF_OFFER_ATTEMPTS = 5

        /**
         * As with the other services, only the first call's cartRemoteService is used.
         */
        fun getInstance(cartRemoteService: CartRemoteService): BookshelfCartService {
            if (instance == null) {
                instance = BookshelfCartService(
                    cartRemoteService = cartRemoteService
                )
            }
            return instance!!
        }
    }

}
