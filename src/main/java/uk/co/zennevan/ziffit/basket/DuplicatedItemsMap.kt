package uk.co.zennevan.ziffit.basket

import com.selbevel.designsystem.components.molecules.product.ProductItemData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

// Each emitted list is converted by the view model into its duplicated items.
internal fun BasketViewModel.duplicatedItems(items: Flow<List<ProductItemData>>) =
    items.map { convertToDuplicatedItems(it) }
