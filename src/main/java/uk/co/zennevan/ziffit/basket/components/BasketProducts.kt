/*
 * Shows the basket's products in a list that can be swiped and passes the EANs of visible items to
 * fetchProductImageUrls. Visible indices are mapped to EANs through the products list. A removal
 * from the list is wrapped in ItemToDelete and handed to checkItemDeleteConfirmation instead of
 * being applied here.
 */
package uk.co.zennevan.ziffit.basket.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.belnovio.common.command.ParameterCommand
import com.belnovio.common.compose.OnVisibleItemsChanged
import com.belnovio.common.util.invoke
import com.selbevel.designsystem.components.molecules.product.ItemDeletionType
import com.selbevel.designsystem.components.molecules.product.ProductItemData
import com.selbevel.designsystem.components.organisms.product.ProductList
import com.selbevel.designsystem.foundation.AppTheme
import uk.co.zennevan.ziffit.basket.states.ItemToDelete

@Composable
fun BasketProducts(
    modifier: Modifier = Modifier,
    lazyListState: LazyListState,
    isEditable: Boolean,
    products: List<ProductItemData>,
    fetchProductImageUrls: ParameterCommand<List<String>>,
    checkItemDeleteConfirmation: ParameterCommand<ItemToDelete>
) {

    // Keyed on products, so the lookup from index to EAN is rebuilt when the list changes and
    // never reads an old list.
    val getEan = remember(products) {
        { index: Int -> products[index].ean }
    }

    // Remembered per command, so the callback keeps the same identity across recompositions until
    // fetchProductImageUrls changes.
    val onVisibleChanged = remember(fetchProductImageUrls) {
        { eans: List<String> -> fetchProductImageUrls(eans) }
    }

    // Keyed on products, so the tracking of visible items is tied to the current list.
    OnVisibleItemsChanged(
        key = products,
        lazyListState = lazyListState,
        identifierProvider = getEan,
        onChange = onVisibleChanged
    )

    ProductList(
        state = lazyListState,
        products = products,
        isSwipeEnabled = true,
        isEditMode = isEditable,
        contentPadding = PaddingValues(bottom = AppTheme.dimens.padding.xLarge5),
        onRemoveItem = remember(checkItemDeleteConfirmation) {
            { product: ProductItemData, deleteType: ItemDeletionType ->
                checkItemDeleteConfirmation(ItemToDelete(product, deleteType))
            }
        },
        modifier = modifier,
    )
}
