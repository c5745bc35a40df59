/*
 * Shows a grid of most-wanted product images from a view model's UI state. While a page loads,
 * placeholder cells follow the products, and an animated detail card appears for the chosen
 * product. MostWantedScreen collects the state and hands plain values and commands to
 * MostWantedScreenContent, so the content and its preview need no view model. Tapping an image
 * passes that product to setSelectedProduct. The card is shown while state.selectedProduct is
 * non-null, and its close action invokes the clear command. Each image reports its index the first
 * time it is visible, so the view model can decide whether to fetch more.
 */
package uk.co.zennevan.ziffit.mostwanted

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onFirstVisible
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.belnovio.common.command.Command
import com.belnovio.common.command.ParameterCommand
import com.belnovio.common.util.emptyCommand
import com.belnovio.common.util.invoke
import com.belnovio.common.util.requireActivity
import com.belnovio.domain.model.product.MostWantedProductDetail
import com.selbevel.designsystem.components.molecules.product.ProductImage
import com.selbevel.designsystem.components.templates.screen.ScreenScaffold
import com.selbevel.designsystem.extension.disableClick
import com.selbevel.designsystem.foundation.AppTheme
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.mostwanted.components.MostWantedCard
import uk.co.zennevan.ziffit.mostwanted.states.MostWantedScreenState
import uk.co.zennevan.ziffit.mostwanted.states.ProductsState
import uk.co.zennevan.ziffit.util.TestTags
import uk.co.zennevan.ziffit.util.view.isCompactScreen

@Composable
fun MostWantedScreen(viewModel: MostWantedViewModel) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so new
    // values recompose the screen only while it is visible.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // This single flag picks both the column count and the spacing used by the grid below.
    val isCompactScreen = LocalContext.current.requireActivity().isCompactScreen()
    MostWantedScreenContent(
        isCompactScreen = isCompactScreen,
        state = uiState.screen,
        products = uiState.products,
        setSelectedProduct = viewModel.setSelectedProduct,
        clearSelectedProduct = viewModel.removeSelectedProduct,
        checkAndTriggerLoadNextPage = viewModel.checkAndTriggerLoadNextPage
    )
}

@Composable
private fun MostWantedScreenContent(
    isCompactScreen: Boolean,
    state: MostWantedScreenState,
    products: ProductsState,
    setSelectedProduct: ParameterCommand<MostWantedProductDetail>,
    clearSelectedProduct: Command,
    checkAndTriggerLoadNextPage: ParameterCommand<Int>,
) {
    ScreenScaffold(
        toolbarTitle = stringResource(R.string.title_most_wanted_books),
        modifier = Modifier
            .padding(bottom = AppTheme.dimens.padding.xLarge3)
            .semantics {
                // This exposes each testTag as a resource id, so UI automation outside Compose
                // tests can find cards by their ean-based tags.
                testTagsAsResourceId = true
            },
    ) {
        // The Box lets the selected-product card overlay the grid, centred, instead of taking up a
        // grid cell.
        Box(
            modifier = Modifier.fillMaxSize(),
        ) {
            LazyVerticalGrid(
                columns = GridCells.Fixed(provideGridColumns(isCompactScreen)),
                contentPadding = PaddingValues(AppTheme.dimens.padding.medium),
                horizontalArrangement = Arrangement.spacedBy(provideGridSpacing(isCompactScreen)),
                verticalArrangement = Arrangement.spacedBy(provideGridSpacing(isCompactScreen)),
            ) {
                val mostWantedProducts = products.mostWantedProducts
                // Items are keyed by position, and the same index is what the load-more check
                // receives, so appending a page leaves existing keys unchanged.
                itemsIndexed(
                    items = mostWantedProducts,
                    key = { index, _ -> index },
                ) { index, mostWantedProduct ->
                    ProductImage(
                        modifier = Modifier
                            .aspectRatio(ratio = PRODUCT_IMAGE_ASPECT_RATIO)
                            .clickable {
                                setSelectedProduct(mostWantedProduct)
                            }
                            // Asks for the next page once this item first becomes visible
                            .onFirstVisible {
                                // Only the index is sent; the threshold logic lives in the view
                                // model.
                                checkAndTriggerLoadNextPage(index)
                            }
                            .testTag(
                                TestTags.MostWantedBooksCard.mostWantedCard(
                                    ean = mostWantedProduct.ean
                                )
                            ),
                        imageUrl = mostWantedProduct.imageUrl,
                        placeholder = {
                            ProductImagePlaceHolder()
                        }
                    )
                }
                // While loading, 20 placeholders are appended after the real items. With 4 compact
                // columns that adds five placeholder rows, and with 5 columns it adds four.
                if (state.isLoadingInProgress) {
                    items(
                        count = 20,
                    ) { _ ->
                        ProductImagePlaceHolder()
                    }
                }
            }
            // This is placed after the grid so it draws on top of it inside the Box.
            AnimatedMostWantedCard(
                modifier = Modifier.align(Alignment.Center),
                selectedProduct = state.selectedProduct,
                removeSelectedProduct = clearSelectedProduct,
            )
        }
    }
}

@Composable
fun AnimatedMostWantedCard(
    modifier: Modifier = Modifier,
    selectedProduct: MostWantedProductDetail?,
    removeSelectedProduct: Command,
) {
    // AnimatedVisibility runs its default enter and exit transitions whenever selectedProduct
    // switches between null and non-null.
    AnimatedVisibility(
        modifier = modifier,
        visible = selectedProduct != null,
    ) {
        // During the exit animation selectedProduct is already null but this content is still
        // composed, so it returns early and draws nothing instead of forcing a non-null value.
        val product = selectedProduct ?: return@AnimatedVisibility
        MostWantedCard(
            modifier = Modifier
                .padding(all = AppTheme.dimens.padding.medium)
                .disableClick(),
            product = product,
            onClose = { removeSelectedProduct() }
        )
    }
}

@Composable
@Preview
private fun MostWantedScreenPreview(
    @PreviewParameter(MostWantedScreenPreviewParameterProvider::class) config: MostWantedScreenPreviewConfig
) {
    // Each provider config varies only selection and loading, with empty products and no-op
    // commands, so the placeholder and card states can be previewed without a view model.
    MostWantedScreenContent(
        isCompactScreen = true,
        state = MostWantedScreenState(
            selectedProduct = config.selectedProduct,
            isLoadingInProgress = config.isLoadingInProgress
        ),
        products = ProductsState(),
        setSelectedProduct = emptyCommand<MostWantedProductDetail>(),
        clearSelectedProduct = emptyCommand(),
        checkAndTriggerLoadNextPage = emptyCommand<Int>(),
    )
}

/**
 * This is composable because it reads AppTheme.dimens, which provideGridColumns does not need.
 */
@Composable
private fun provideGridSpacing(isCompactScreen: Boolean): Dp {
    return if (isCompactScreen) {
        AppTheme.dimens.padding.small
    } else {
        AppTheme.dimens.padding.medium
    }
}

/**
 * It returns 4 columns for compact screens and 5 otherwise.
 */
private fun provideGridColumns(isCompactScreen: Boolean): Int {
    return if (isCompactScreen) {
        PHONE_GRID_COLUMN
    } else TABLET_GRID_COLUMN
}

private const val PHONE_GRID_COLUMN = 4
private const val TABLET_GRID_COLUMN = 5
/**
 * This is width over height, so cells are taller than wide; a 90dp-wide cell becomes 120dp tall.
 */
private const val PRODUCT_IMAGE_ASPECT_RATIO = 0.75f
private const val SHIMMER_ITEM_COUNT = 20
