/*
 * Turns a GenAiBookDto into a BookDetail by querying book search services in a fixed order.
 * getBookDetail tries an Open Library title/author search first, then an Open Library free-text
 * query, then a Google Books query. It stops at the first result that parses and passes
 * isBookDetailMatch. Each attempt goes through getApiCall, which pairs the Retrofit response with
 * a parser that maps the first hit. If every attempt yields nothing, the book's own author and
 * title come back with no ISBNs.
 */
package uk.co.zennevan.ziffit.data.bookshelf

import retrofit2.Response
import timber.log.Timber
import uk.co.zennevan.ziffit.data.bookshelf.model.data.GenAiBookDto
import uk.co.zennevan.ziffit.data.bookshelf.model.domain.BookDetail
import uk.co.zennevan.ziffit.data.bookshelf.model.data.googlebooks.GoogleBooksResponse
import uk.co.zennevan.ziffit.data.bookshelf.model.data.openlibrary.OpenLibrarySearchResponse
import uk.co.zennevan.ziffit.data.bookshelf.model.mapping.toDomain
import uk.co.zennevan.ziffit.data.bookshelf.model.util.isBookDetailMatch
import uk.co.zennevan.ziffit.data.util.api.ApiResponse

class BookLibraryService(
    val openLibrarySearchRemoteService: OpenLibrarySearchRemoteService,
    val googleBooksSearchRemoteService: GoogleBooksSearchRemoteService,
) {
    companion object {
        private var INSTANCE: BookLibraryService? = null
        /**
         * Returns the cached instance once one exists, so later calls ignore their arguments and
         * keep the services passed first.
         */
        fun getInstance(
            openLibrarySearchRemoteService: OpenLibrarySearchRemoteService,
            googleBooksSearchRemoteService: GoogleBooksSearchRemoteService,
        ): BookLibraryService =
            INSTANCE ?: run {
                BookLibraryService(
                    openLibrarySearchRemoteService,
                    googleBooksSearchRemoteService,
                ).also {
                    INSTANCE = it
                }
            }
    }

    suspend fun getBookDetail(book: GenAiBookDto): BookDetail {
        Timber.d("OPEN LIBRARY REQUEST: ${book.author} - ${book.title}")
        // Each step runs only when the previous one returned null, so at most three remote
        // requests are made per book.
        var bookDetail: BookDetail? = fetchBookDetails(book, CallType.OPEN_LIBRARY_BASIC)
        if (bookDetail == null) {
            Timber.d("Retrying with OPEN_LIBRARY_FALLBACK (searchBooksByQuery endpoint)")
            bookDetail = fetchBookDetails(book, CallType.OPEN_LIBRARY_FALLBACK)
        }
        if (bookDetail == null) {
            Timber.d("Retrying with GOOGLE_BOOKS_FALLBACK")
            bookDetail = fetchBookDetails(book, CallType.GOOGLE_BOOKS_FALLBACK)
        }
        // Never null: with no usable remote match, the caller still gets the input's author and
        // title.
        return bookDetail ?: getFallbackBookDetail(book)
    }

    private suspend fun fetchBookDetails(
        book: GenAiBookDto,
        type: CallType,
    ): BookDetail? {
        val apiCall = getApiCall(type, book)

        // A non-2xx response returns null so getBookDetail moves on to the next source.
        if (!apiCall.response.isSuccessful) {
            Timber.w("Failed to get book details from ${type.name}: ${apiCall.response.message()}")
            return null
        }

        val bookDetail = apiCall.parser(apiCall.response)
        Timber.d("${type.name} RESPONSE: $bookDetail")
        if (bookDetail == null) return null

        // A parsed result that fails the author/title comparison is discarded, so a wrong first
        // hit falls through to the next source.
        return if (isBookDetailMatch(bookDetail, book)) {
            bookDetail
        } else {
            Timber.d(
                """
                  ${type.name} Book lib details do not match w/ gen AI's ones:
                  BookLibraryResult:
                  ${bookDetail.author} - ${bookDetail.title} 
                  VS 
                  GenAiBook:
                  ${book.author} - ${book.title}
                """.trimIndent(),
            )
            null
        }
    }

    private suspend fun getApiCall(
        type: CallType,
        genAiBook: GenAiBookDto,
    ): ApiCall {
        // Missing author or title become empty strings before normalizing.
        val author = normalizeParam(genAiBook.author ?: "")
        val title = normalizeParam(genAiBook.title ?: "")

        return when (type) {
            CallType.OPEN_LIBRARY_BASIC -> {
                val response = openLibrarySearchRemoteService.searchBooks(title, author)
                ApiCall(response, getOpenLibraryParser())
            }
            CallType.OPEN_LIBRARY_FALLBACK -> {
                // For example, author "Jane Austen" and title "Emma" give the query
                // "Jane+Austen+Emma".
                val authorTitleQuery = "$author+$title"
                val response = openLibrarySearchRemoteService.searchBooksByQuery(authorTitleQuery)
                ApiCall(response, getOpenLibraryParser())
            }
            CallType.GOOGLE_BOOKS_FALLBACK -> {
                // Uses the raw author and title, not the normalized values, so spaces and
                // punctuation are passed unchanged.
                val authorTitleQuery = "${genAiBook.author ?: ""}+${genAiBook.title ?: ""}"
                val response = googleBooksSearchRemoteService.searchBooksByQuery(authorTitleQuery)
                ApiCall(response, getGoogleBooksParser())
            }
        }
    }

    private fun getFallbackBookDetail(genAiBook: GenAiBookDto): BookDetail {
        return BookDetail(
            isbn13List = emptyList(),
            author = genAiBook.author.orEmpty(),
            title = genAiBook.title.orEmpty(),
        )
    }

    private fun getOpenLibraryParser(): (Response<*>) -> BookDetail? {
        return { openLibraryResponse ->
            val responseBody = ApiResponse.create(openLibraryResponse).verifyBody() as OpenLibrarySearchResponse
            // Only the first document is considered; an empty or missing list yields null.
            responseBody.docs?.firstOrNull()?.toDomain()
        }
    }

    private fun getGoogleBooksParser(): (Response<*>) -> BookDetail? {
        return { response ->
            val responseBody = ApiResponse.create(response).verifyBody() as GoogleBooksResponse
            // A first item without volumeInfo also yields null.
            responseBody.items?.firstOrNull()?.volumeInfo?.toDomain()
        }
    }

    /**
     * For example, "Dr. Who?" becomes "Dr++Who%3F" after the space, dot and question-mark
     * replacements.
     */
    private fun normalizeParam(value: String): String {
        return value
            .replace(" ", "+")
            .replace(".", "+")
            .replace("?", "%3F")
            .replace("&", "%26")
    }

    /**
     * Pairs a response with its source-specific parser so fetchBookDetails can check and parse any
     * source the same way.
     */
    data class ApiCall(
        val response: Response<*>,
        val parser: (Response<*>) -> BookDetail?,
    )

    /**
     * getBookDetail calls these explicitly in sequence rather than iterating the enum.
     */
    private enum class CallType {
        OPEN_LIBRARY_BASIC,
        OPEN_LIBRARY_FALLBACK,
        GOOGLE_BOOKS_FALLBACK,
    }
}
