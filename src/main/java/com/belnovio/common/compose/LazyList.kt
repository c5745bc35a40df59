package com.belnovio.common.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Observes the identifiers (IDs) of items currently visible in a lazy list.
 *
 * This function monitors scroll changes and returns a flow of visible item IDs,
 * including items just outside the viewport (by `preloadCount`).
 *
 * @param T The type of identifier.
 * @param listState The [LazyListState] of the associated lazy list.
 * @param identifierProvider A function that maps item indices to identifiers of type [T] (nullable).
 * @param preloadCount The number of additional items before and after the visible range to include (default: 5).
 * @return A [Flow] that emits the list of currently visible identifiers whenever they change.
 */
fun <T> observeVisibleItemIdentifiers(
    listState: LazyListState,
    identifierProvider: (index: Int) -> T?,
    preloadCount: Int = 5,
): Flow<List<T>> {
    // snapshotFlow re-reads the scroll state on every change, and distinctUntilChanged drops
    // repeats so scrolling within one range emits nothing new.
    return snapshotFlow {
        // With first visible index 2 and preload 5, the start clamps to 0 instead of -3.
        val rangeStartIdx = max(0, listState.firstVisibleItemIndex - preloadCount)
        // Both ends clamp to totalItemsCount - 1; with 3 visible from index 10, preload 5 and 16
        // items, the end is min(12 + 5, 15) = 15.
        val rangeEndIdx   = min(
            a = min(
                a = listState.firstVisibleItemIndex +
                        listState.layoutInfo.visibleItemsInfo.count() - 1,
                b = listState.layoutInfo.totalItemsCount - 1,
            ) + preloadCount,
            b = listState.layoutInfo.totalItemsCount - 1,
        )
        (rangeStartIdx..rangeEndIdx).mapNotNull { findIdentifier(it, identifierProvider) }
    }.distinctUntilChanged()
}

/**
 * Calls [onChange] with the identifiers of the visible (and preloaded) items whenever they change
 * and the list of identifiers is not empty.
 */
@Composable
fun <T> OnVisibleItemsChanged(
    key: Any?,
    lazyListState: LazyListState,
    identifierProvider: (index: Int) -> T?,
    preloadCount: Int = 5,
    onChange: (visibleIds: List<T>) -> Unit,
) {
    // Keyed on state and key only, so a new identifierProvider or preloadCount is ignored until
    // one of them changes.
    val visibleItemsFlow = remember(lazyListState, key) {
        observeVisibleItemIdentifiers(
            listState = lazyListState,
            identifierProvider = identifierProvider,
            preloadCount = preloadCount,
        )
    }
    LaunchedEffect(visibleItemsFlow) {
        visibleItemsFlow.collect { visibleItemIds ->
            if (visibleItemIds.isNotEmpty()) {
                onChange(visibleItemIds)
            }
        }
    }
}

/**
 * An index the backing data no longer holds is skipped rather than thrown, as the list can shrink
 * before layout info catches up.
 */
private fun <T> findIdentifier(index: Int, identifierProvider: (Int) -> T?): T? = try {
    identifierProvider(index)
} catch (e: IndexOutOfBoundsException) {
    null
}
