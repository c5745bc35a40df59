package uk.co.zennevan.ziffit.mostwanted.components

import androidx.compose.runtime.Composable
import com.selbevel.designsystem.components.atoms.loading.ShimmerLoading

/**
 * Holds the placeholder lambda once so every card reuses the same instance rather than building a
 * new one on each recomposition.
 */
internal object ComposableSingletonsMostWantedCardKt {
    // Shown in place of the product image while it is loading
    val shimmerPlaceholder: @Composable () -> Unit = {
        ShimmerLoading()
    }
}
