package uk.co.zennevan.ziffit.basket

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

// Each emitted list is converted by the view model into its duplicated items.
internal fun <T> BasketViewModel.duplicatedItems(items: Flow<List<T>>) =
    items.map { convertToDuplicatedItems(it) }
