/*
 * Tracks page-by-page loading: each call to loadNextPageFromResponse requests the page after
 * currentPage, then stores the page number and page count that the selector reads from the
 * response. A loading flag stops a second call from starting a request while one is running. Calls
 * also stop once currentPage reaches totalPages. The flag is exposed as a StateFlow shared in this
 * class's own scope.
 */
package uk.co.zennevan.ziffit.util.manager

import com.belnovio.common.coroutines.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class PaginationManager(
    dispatcherProvider: DispatcherProvider,
    currentPage: Int = 0,
) {

    private var currentPage: Int = currentPage
    /**
     * This starts at Int.MAX_VALUE so the first call is never stopped by the page-count check.
     */
    private var totalPages: Int = Int.MAX_VALUE

    private val scope = CoroutineScope(dispatcherProvider.default + SupervisorJob())
    private val _isLoadingInProgress = MutableStateFlow(false)
    val isLoadingInProgress: StateFlow<Boolean> = _isLoadingInProgress.stateIn(
        scope = scope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = false
    )

    data class Page<T>(
        val items: List<T>,
        val pagination: Pagination
    )

    data class Pagination(
        val currentPage: Int,
        val pageSize: Int,
        val totalItems: Int,
        val totalPages: Int,
    )

    suspend fun <T, R> loadNextPageFromResponse(
        limit: Int = 100,
        doRequest: suspend (page: Int, limit: Int) -> R,
        selector: (R) -> Page<T>,
    ): List<T>? {
        // A skipped call returns null rather than an empty list.
        if (_isLoadingInProgress.value) return null
        if (currentPage >= totalPages) return null

        _isLoadingInProgress.emit(true)
        try {
            // For example, with currentPage 0 this requests page 1. If the response reports
            // currentPage 1 and totalPages 1, the next call returns null without a request.
            val page = doRequest(currentPage + 1, limit)
            val library = selector(page)
            currentPage = library.pagination.currentPage
            totalPages = library.pagination.totalPages
            return library.items
        } finally {
            // The flag is cleared even when doRequest or selector throws. The page counters are
            // then left unchanged, so the next call asks for the same page again.
            _isLoadingInProgress.emit(false)
        }
    }
}
