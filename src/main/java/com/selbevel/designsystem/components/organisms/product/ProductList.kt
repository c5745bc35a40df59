/*
 * Shows products in a lazy vertical list and lets eligible rows be swiped away, reporting each
 * deletion to the caller. ProductList uses canSwipeToDelete to decide, row by row, whether to wrap
 * the row in SwipeToDeleteContainer or show it as is. The container watches its dismiss state,
 * reports a finished swipe in either direction, then resets the row. DeleteBackground paints the
 * area the row uncovers while it moves. Nothing here removes items: the caller must drop the
 * product from products for the row to go.
 */
package com.selbevel.designsystem.components.organisms.product

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.selbevel.designsystem.R
import com.selbevel.designsystem.components.molecules.product.ItemDeletionType
import com.selbevel.designsystem.components.molecules.product.ProductItemData
import com.selbevel.designsystem.components.molecules.product.ProductItemRow
import com.selbevel.designsystem.foundation.AppColors
import com.selbevel.designsystem.foundation.AppTheme
import java.util.UUID

/**
 * Each product id becomes a lazy-list key, so ids must be unique, since the lazy list fails on a
 * repeated key. isEditMode is passed to every row as selected. onRemoveItem serves both the swipe
 * path and the row's own deletion control.
 */
@Composable
fun ProductList(
    modifier: Modifier,
    state: LazyListState = rememberLazyListState(),
    products: List<ProductItemData>,
    isSwipeEnabled: Boolean = false,
    isEditMode: Boolean = false,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    onRemoveItem: ((ProductItemData, ItemDeletionType) -> Unit)? = null
) {

    LazyColumn(
        modifier = modifier,
        state = state,
        contentPadding = contentPadding
    ) {
        // Rows are keyed by product, so the remembered swipe state leaves with the product that
        // was swiped when it is removed.
        itemsIndexed(
            items = products,
            key = { _, product -> product.id }
        ) { _, product ->
            if (canSwipeToDelete(product, isSwipeEnabled, onRemoveItem)) {
                // Swipes always report ItemDeletionType.SWIPE. The wrapped row still gets
                // onRemoveItem, so it can report deletions of other types.
                SwipeToDeleteContainer(
                    item = product,
                    onDelete = { onRemoveItem?.invoke(product, ItemDeletionType.SWIPE) }
                ) {
                    ProductItemRow(
                        product = product,
                        selected = isEditMode,
                        onItemDeletion = onRemoveItem
                    )
                }
            } else {
                ProductItemRow(
                    product = product,
                    selected = isEditMode,
                    onItemDeletion = onRemoveItem
                )
            }

        }
    }
}

/**
 * The content lambda and onDelete both receive item, so the container needs nothing from the item
 * type.
 */
@Composable
private fun <T> SwipeToDeleteContainer(
    item: T,
    onDelete: (T) -> Unit,
    content: @Composable (T) -> Unit
) {

    // Remembered inside a keyed list item, so each product gets its own dismiss state.
    val dismissState = rememberSwipeToDismissBoxState()

    SwipeToDismissBox(
        state = dismissState,
        backgroundContent = {
            DeleteBackground(dismissState)
        },
        content = {
            content(item)
        }
    )

    // The effect is composed only while the box rests in a dismissed position. It is keyed on that
    // value, so each new dismissal starts a fresh run.
    when (dismissState.currentValue) {

        SwipeToDismissBoxValue.EndToStart,
        SwipeToDismissBoxValue.StartToEnd -> {

            // Notify the deletion, then move the row back to its resting position
            LaunchedEffect(dismissState.currentValue) {
                // The callback runs before reset. If the caller keeps the product, the row slides
                // back to Settled and can be swiped again. With a no-op callback, a swipe just
                // springs back.
                onDelete(item)
                dismissState.reset()
            }
        }

        SwipeToDismissBoxValue.Settled -> {}
    }
}

/**
 * Reads dismissDirection, which changes while the user drags, so the red shows up during the drag.
 */
@Composable
private fun DeleteBackground(
    dismissState: SwipeToDismissBoxState
) {

    // Settled means no drag is under way, so a resting row gets a transparent background.
    val color = if (
        dismissState.dismissDirection == SwipeToDismissBoxValue.StartToEnd ||
        dismissState.dismissDirection == SwipeToDismissBoxValue.EndToStart
    ) {
        AppTheme.colors.colorError
    } else Color.Transparent

    // The same label sits at both ends, so one is uncovered whichever way the row moves.
    Row(
        modifier = Modifier
            .fillMaxSize()
            .background(color)
            .padding(AppTheme.dimens.padding.medium),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.action_delete),
            textAlign = TextAlign.Start,
            style = AppTheme.typography.links.buttonText
                .copy(color = AppColors.colors.colorOnSecondary),
        )
        Text(
            text = stringResource(R.string.action_delete),
            textAlign = TextAlign.End,
            style = AppTheme.typography.links.buttonText
                .copy(color = AppColors.colors.colorOnSecondary),
        )
    }
}

/**
 * Only the nullness of onRemoveItem matters, so it is typed Any?. For example, the preview's promo
 * row (isPromo true, ean null) fails, but a book row with an ean passes when swipe is enabled and
 * a callback is set.
 */
private fun canSwipeToDelete(
    data: ProductItemData,
    isSwipeEnabled: Boolean,
    onRemoveItem: Any?,
) = isSwipeEnabled && !data.isPromo && data.ean != null && onRemoveItem != null

@Preview(showBackground = true)
@Composable
private fun TradeListDeletionEnabledPreview() {
    // The first row is a promo row with no ean, so it is never swipeable.
    val products = mutableListOf(
        ProductItemData(
            id = UUID.randomUUID().toString(),
            title = "Coupon Code “WELCOME10” Applied promo code",
            subtitle = null,
            ean = null,
            value = 5.00f,
            trailingText = "+£ 5.00",
            isPromo = true,
            iconRes = R.drawable.ic_book_black_24dp
        )
    )
    // Random UUIDs keep the four otherwise identical rows' keys distinct.
    repeat(4) {
        products.add(
            ProductItemData(
                id = UUID.randomUUID().toString(),
                title = "Oppenheimer",
                subtitle = "American Prometheus",
                ean = "1234568789",
                value = 15.89f,
                trailingText = "£15.89",
                iconRes = R.drawable.ic_book_black_24dp
            )
        )
    }
    AppTheme {
        ProductList(
            modifier = Modifier,
            products = products,
            isSwipeEnabled = true,
            isEditMode = false,
            contentPadding = PaddingValues(bottom = AppTheme.dimens.padding.medium),
            onRemoveItem = { _, _ -> },
        )
    }
}
