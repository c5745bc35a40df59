package uk.co.zennevan.ziffit.mostwanted

import androidx.compose.runtime.Composable
import com.selbevel.designsystem.components.atoms.loading.ShimmerLoading

/**
 * Shimmer placeholder, drawn while a product image loads and in the cells that follow the products
 * while a page is loading. It takes no inputs.
 */
@Composable
internal fun ProductImagePlaceHolder() {
    ShimmerLoading()
}
