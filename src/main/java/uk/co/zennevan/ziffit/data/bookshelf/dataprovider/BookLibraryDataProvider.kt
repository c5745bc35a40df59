/*
 * Builds the Google Books and Open Library Retrofit clients and hands them to
 * BookLibraryService.getInstance. Each client is created lazily, once, through
 * createGeneralRetrofit with its own base URL.
 */
package uk.co.zennevan.ziffit.data.bookshelf.dataprovider

import uk.co.zennevan.ziffit.data.bookshelf.BookLibraryService
import uk.co.zennevan.ziffit.data.bookshelf.GoogleBooksSearchRemoteService
import uk.co.zennevan.ziffit.data.bookshelf.OpenLibrarySearchRemoteService

internal object BookLibraryDataProvider {

    private val openLibrarySearchRemoteService: OpenLibrarySearchRemoteService by lazy {
        createOpenLibrarySearchRemoteService()
    }
    private val googleBooksSearchRemoteService: GoogleBooksSearchRemoteService by lazy {
        createGoogleBooksSearchRemoteService()
    }

    private fun createGoogleBooksSearchRemoteService(): GoogleBooksSearchRemoteService {
        val retrofit = createGeneralRetrofit(GOOGLE_BOOKS_BASE_URL)
        return retrofit.create(GoogleBooksSearchRemoteService::class.java)
    }

    private fun createOpenLibrarySearchRemoteService(): OpenLibrarySearchRemoteService {
        val retrofit = createGeneralRetrofit(OPEN_LIBRARY_BASE_URL)
        return retrofit.create(OpenLibrarySearchRemoteService::class.java)
    }

    /**
     * Calling this forces both lazy clients to be built if they do not exist yet.
     */
    internal fun getBookLibraryService(): BookLibraryService {
        return BookLibraryService.getInstance(
            openLibrarySearchRemoteService,
            googleBooksSearchRemoteService
        )
    }

}

private val GOOGLE_BOOKS_BASE_URL = System.getProperty("ziffit.api.base")?.let { it.trimEnd('/') + "/googlebooks/books/v1/" }
    ?: "https://www.googleapis.com/books/v1/"

private val OPEN_LIBRARY_BASE_URL = System.getProperty("ziffit.api.base")?.let { it.trimEnd('/') + "/openlibrary/" }
    ?: "https://openlibrary.org/"
