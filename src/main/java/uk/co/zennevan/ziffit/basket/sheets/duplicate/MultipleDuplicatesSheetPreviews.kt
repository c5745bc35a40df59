/*
 * Builds light and dark Compose previews of the multiple-duplicates sheet content from fixed mixes
 * of traded items, cart items and ids to remove. Six of the seven previews pass their data to
 * PreviewInAppTheme, which wraps the content in AppTheme and provides an image preview handler
 * through a composition local, so image requests are answered with a solid red success and nothing
 * is fetched. The remaining preview builds the same wrapping by hand and also places the content
 * inside a ModalBottomSheet. Every sample item is built by createDuplicatedDisplayItem, and all
 * the sheet callbacks are empty lambdas.
 */
package uk.co.zennevan.ziffit.basket.sheets.duplicate

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.tooling.preview.PreviewLightDark

import coil3.ColorImage
import coil3.ImageLoader
import coil3.compose.AsyncImagePainter
import coil3.compose.AsyncImagePreviewHandler
import coil3.compose.LocalAsyncImagePreviewHandler
import coil3.compose.asPainter
import coil3.request.ImageRequest
import coil3.request.SuccessResult

import com.belnovio.domain.model.cart.DuplicatedDisplayItem
import com.belnovio.domain.model.cart.DuplicatedDisplayItems
import com.selbevel.designsystem.foundation.AppTheme

/**
 * Every sample item gets this same image address; in previews the handler answers the request for
 * it instead of loading it.
 */
private const val DUMMY_IMAGE_URL = "https://placehold.co/400x600"

/**
 * One traded item and an empty cart list, with a single id, which is the smallest non-empty case.
 */
@Composable
@PreviewLightDark
private fun MultipleDuplicatesSheetState1Preview() {
    PreviewInAppTheme(
        DuplicatedDisplayItems(
            tradedDisplayItems = listOf(
                dummyDuplicatedItemPoppyCooks,
            ),
            cartDisplayItems = listOf(),
            itemIdsToRemove = listOf(
                "1",
            )
        )
    )
}

/**
 * ModalBottomSheet is experimental in Material3, so this opt-in is needed for the preview to
 * compile without a warning.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
@PreviewLightDark
private fun MultipleDuplicatesSheetState1PreviewWrappedByBottomSheet() {
    // Renders a solid colour in place of remote images in previews
    val previewHandler = object : AsyncImagePreviewHandler {
        // The loader is ignored; each request gets an immediate Success state, so images never
        // show a loading or error state in previews.
        override suspend fun handle(imageLoader: ImageLoader, request: ImageRequest): AsyncImagePainter.State {
            val image = ColorImage(Color.Red.toArgb())
            // The painter is built from the request's own context, and SuccessResult pairs the
            // coloured image with the request it answers.
            return AsyncImagePainter.State.Success(
                painter = image.asPainter(request.context),
                result = SuccessResult(image, request),
            )
        }
    }
    AppTheme {
        // The provider sits inside AppTheme and around the sheet, so every async image below it
        // reads this handler.
        CompositionLocalProvider(
            LocalAsyncImagePreviewHandler provides previewHandler,
        ) {
            // The empty dismiss callback leaves the sheet open in the preview, since nothing
            // reacts to a dismiss.
            ModalBottomSheet(
                modifier = Modifier.fillMaxWidth(),
                onDismissRequest = {},
            ) {
                MultipleDuplicatesSheetContent(
                    duplicatedDisplayItems = DuplicatedDisplayItems(
                        tradedDisplayItems = listOf(
                            dummyDuplicatedItemPoppyCooks,
                        ),
                        cartDisplayItems = listOf(),
                        itemIdsToRemove = listOf(
                            "1",
                        )
                    ),
                    onReturnToBasket = {},
                    onRemoveItems = {},
                    onAcceptableUseClick = {},
                )
            }
        }
    }
}

/**
 * Three traded and four cart entries give seven rows, matched by seven ids; the cart repeats one
 * item object four times.
 */
@Composable
@PreviewLightDark
private fun MultipleDuplicatesSheetState2Preview() {
    PreviewInAppTheme(
        DuplicatedDisplayItems(
            tradedDisplayItems = listOf(
                dummyDuplicatedItemPoppyCooks,
                dummyDuplicatedItemAllTheColours,
                dummyDuplicatedItemAllTheColours2,
            ),
            cartDisplayItems = listOf(
                dummyDuplicatedItemTheHousemaid,
                dummyDuplicatedItemTheHousemaid,
                dummyDuplicatedItemTheHousemaid,
                dummyDuplicatedItemTheHousemaid,
            ),
            itemIdsToRemove = listOf(
                "1",
                "2",
                "3",
                "4",
                "5",
                "6",
                "7",
            )
        )
    )
}

/**
 * One traded item plus one cart item, so two ids.
 */
@Composable
@PreviewLightDark
private fun MultipleDuplicatesSheetState3Preview() {
    PreviewInAppTheme(
        DuplicatedDisplayItems(
            tradedDisplayItems = listOf(
                dummyDuplicatedItemPoppyCooks,
            ),
            cartDisplayItems = listOf(
                dummyDuplicatedItemTheHousemaid,
            ),
            itemIdsToRemove = listOf(
                "1",
                "2",
            )
        )
    )
}

/**
 * Two traded items plus one cart item give three rows and three ids.
 */
@Composable
@PreviewLightDark
private fun MultipleDuplicatesSheetState4Preview() {
    PreviewInAppTheme(
        DuplicatedDisplayItems(
            tradedDisplayItems = listOf(
                dummyDuplicatedItemPoppyCooks,
                dummyDuplicatedItemAllTheColours,
            ),
            cartDisplayItems = listOf(
                dummyDuplicatedItemTheHousemaid,
            ),
            itemIdsToRemove = listOf(
                "1",
                "2",
                "3",
            )
        )
    )
}

/**
 * No traded items and nine cart entries built from three items repeated three times each, so nine
 * ids.
 */
@Composable
@PreviewLightDark
private fun MultipleDuplicatesSheetState5Preview() {
    PreviewInAppTheme(
        DuplicatedDisplayItems(
            tradedDisplayItems = listOf(),
            cartDisplayItems = listOf(
                dummyDuplicatedItemTheHousemaid,
                dummyDuplicatedItemTheHousemaid,
                dummyDuplicatedItemTheHousemaid,
                dummyDuplicatedItemAllTheColours,
                dummyDuplicatedItemAllTheColours,
                dummyDuplicatedItemAllTheColours,
                dummyDuplicatedItemPoppyCooks,
                dummyDuplicatedItemPoppyCooks,
                dummyDuplicatedItemPoppyCooks,
            ),
            itemIdsToRemove = listOf(
                "1",
                "2",
                "3",
                "4",
                "5",
                "6",
                "7",
                "8",
                "9",
            )
        )
    )
}

/**
 * An empty traded list with three distinct cart items, paired with three ids.
 */
@Composable
@PreviewLightDark
private fun MultipleDuplicatesSheetState6Preview() {
    PreviewInAppTheme(
        DuplicatedDisplayItems(
            tradedDisplayItems = listOf(),
            cartDisplayItems = listOf(
                dummyDuplicatedItemTheHousemaid,
                dummyDuplicatedItemAllTheColours,
                dummyDuplicatedItemPoppyCooks,
            ),
            itemIdsToRemove = listOf(
                "1",
                "2",
                "3",
            )
        )
    )
}

/**
 * Shared wrapper for the state previews; its image handler is a copy of the one in the bottom
 * sheet preview, so a change to one should be made in both.
 */
@Composable
private fun PreviewInAppTheme(
    items: DuplicatedDisplayItems,
) {
    // Renders a solid colour in place of remote images in previews
    val previewHandler = object : AsyncImagePreviewHandler {
        override suspend fun handle(imageLoader: ImageLoader, request: ImageRequest): AsyncImagePainter.State {
            val image = ColorImage(Color.Red.toArgb())
            return AsyncImagePainter.State.Success(
                painter = image.asPainter(request.context),
                result = SuccessResult(image, request),
            )
        }
    }
    AppTheme {
        CompositionLocalProvider(
            LocalAsyncImagePreviewHandler provides previewHandler,
        ) {
            // Each sheet callback is an empty lambda, so taps in the preview do nothing.
            MultipleDuplicatesSheetContent(
                duplicatedDisplayItems = items,
                onReturnToBasket = {},
                onRemoveItems = {},
                onAcceptableUseClick = {},
            )
        }
    }
}

/**
 * These sample items are top-level and not private, so code outside this file can reach them.
 */
val dummyDuplicatedItemPoppyCooks = createDuplicatedDisplayItem(
    title = "Poppy Cooks: The Actually Delicious Slow Cooker Cookbook",
    subtitle = "Poppy O'toole",
)

val dummyDuplicatedItemTheHousemaid = createDuplicatedDisplayItem(
    title = "The Housemaid",
    subtitle = "Freida McFadden",
)

val dummyDuplicatedItemAllTheColours = createDuplicatedDisplayItem(
    title = "All the Colours of the Dark",
    subtitle = "Chris Whitaker",
)

/**
 * Shares its author with the item above but has a different title, so the second state's traded
 * list holds three distinct items.
 */
val dummyDuplicatedItemAllTheColours2 = createDuplicatedDisplayItem(
    title = "All the Colours of the Dark 2",
    subtitle = "Chris Whitaker",
)

/**
 * The subtitle argument is stored as the item's author, and the image address is always the shared
 * constant.
 */
private fun createDuplicatedDisplayItem(
    title: String,
    subtitle: String,
) = DuplicatedDisplayItem(
    title = title,
    author = subtitle,
    imageUrl =
        DUMMY_IMAGE_URL,
)
