/*
 * Gives Compose previews two basket states, one empty and one filled. The filled state uses fixed
 * sample product data and the design system's book icon.
 */
package uk.co.zennevan.ziffit.basket

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.selbevel.designsystem.R
import com.selbevel.designsystem.components.molecules.product.ProductItemData

private class BasketPreviewParameterProvider : PreviewParameterProvider<BasketPreviewConfig> {

    /**
     * The two items share every field except id, which comes from the index and gives ids "0" and
     * "1".
     */
    val productList: List<ProductItemData> = List(2) { ix ->
        ProductItemData(
            id = ix.toString(),
            title = "Seven Husbands of Evelyn Hugo",
            subtitle = "Taylor Jenkins Reid",
            value = 8.99f,
            trailingText = "£ 8.99",
            iconRes = R.drawable.ic_book_black_24dp,
            imageUrl = "https://placehold.co/400x600",
            ean = "9781471156267"
        )
    }

    /**
     * Each value yields one preview, with the empty basket first. The isBasketEmpty flag is set by
     * hand to match its product list.
     */
    override val values: Sequence<BasketPreviewConfig> = sequenceOf(
        BasketPreviewConfig(
            isBasketEmpty = true,
            products = emptyList(),
        ),
        BasketPreviewConfig(
            isBasketEmpty = false,
            products = productList,
        ),
    )
}
