/*
 * Supplies preview cases for the Most Wanted screen, pairing one sample product with the loading
 * and screen-size flags.
 */
package uk.co.zennevan.ziffit.mostwanted

import com.belnovio.domain.model.product.MostWantedProductDetail
import androidx.compose.ui.tooling.preview.PreviewParameterProvider

internal class MostWantedScreenPreviewParameterProvider : PreviewParameterProvider<MostWantedScreenPreviewConfig>{
    /**
     * Sample product used by every case that has a selection, built from fixed strings.
     */
    val product = MostWantedProductDetail(
        author = "JK Rowling",
        ean = "9780747532743",
        title = "Harry Potter and the Philosopher's Stone",
        imageUrl = "https://cdn.example/0262048434.jpg"
    )
    /**
     * Five cases in order: none selected, product selected, loading on a compact screen, loading
     * on a wide screen, and product selected on a wide screen. The first two rely on the defaults,
     * so they are not loading and use a compact screen.
     */
    override val values: Sequence<MostWantedScreenPreviewConfig>
        = sequenceOf(
            MostWantedScreenPreviewConfig(
                selectedProduct = null,
            ),

            MostWantedScreenPreviewConfig(
                selectedProduct = product
            ),

            MostWantedScreenPreviewConfig(
                selectedProduct = null,
                isLoadingInProgress = true,
                isCompactScreen = true
            ),

            MostWantedScreenPreviewConfig(
                selectedProduct = null,
                isLoadingInProgress = true,
                isCompactScreen = false
            ),

            MostWantedScreenPreviewConfig(
                selectedProduct = product,
                isCompactScreen = false
            ),

        )
}
