/*
 * Renders a rounded grey card whose header row toggles a list of duplicated basket items.
 * DuplicateSection holds the expanded flag. Each tap on the header flips it, swaps the arrow icon
 * and passes the flag to ExpandableContent. ExpandableContent animates a LazyColumn of
 * DuplicateItemRow entries in and out. The preview installs a Coil preview handler so image
 * requests resolve to a flat grey image.
 */
package uk.co.zennevan.ziffit.basket.sheets.duplicate

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview

import coil3.ColorImage
import coil3.annotation.ExperimentalCoilApi
import coil3.compose.AsyncImagePainter
import coil3.compose.AsyncImagePreviewHandler
import coil3.compose.LocalAsyncImagePreviewHandler
import coil3.compose.asPainter
import coil3.request.SuccessResult

import com.belnovio.domain.model.cart.DuplicatedDisplayItem
import com.selbevel.designsystem.foundation.AppTheme
import com.selbevel.designsystem.foundation.greyLight

import uk.co.zennevan.ziffit.util.TestTags

/**
 * The expanded argument only sets the starting state. After that, only a tap on the header changes
 * it.
 */
@Composable
fun DuplicateSection(
    modifier: Modifier = Modifier,
    title: String,
    items: List<DuplicatedDisplayItem>,
    expanded: Boolean = false,
) {
    // This is remembered without a key, so a new expanded value from the caller after the first
    // composition is ignored. It is not rememberSaveable, so the state is lost if this composable
    // leaves composition.
    var isExpanded by remember { mutableStateOf(expanded) }

    // Clip comes before background so the grey fill follows the rounded corners instead of filling
    // the square bounds.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(AppTheme.dimens.padding.small))
            .background(greyLight),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            // Clickable is applied before padding, so the whole padded row responds to taps. The
            // test tag lets UI tests find and tap the toggle.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        onClick = { isExpanded = !isExpanded },
                    )
                    .padding(AppTheme.dimens.padding.medium)
                    .testTag(TestTags.DuplicateItems.DUPLICATE_SECTION_TOGGLE),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // A weight of 1f gives the title all the width the icon doesn't use, which keeps
                // the arrow pinned to the end even for long titles.
                Column(
                    modifier = Modifier.weight(1f)
                ) {
                    Text(
                        text = title,
                        style = AppTheme.typography.labels.tagBold,
                    )
                }

                // The arrow points up while expanded and down while collapsed, read from the same
                // state the click flips.
                Icon(
                    imageVector = if (isExpanded) {
                        Icons.Default.KeyboardArrowUp
                    } else {
                        Icons.Default.KeyboardArrowDown
                    },
                    contentDescription = null,
                    tint = AppTheme.colors.colorOnSurface,
                )
            }
            ExpandableContent(
                isExpanded = isExpanded,
                items = items,
            )
        }
    }
}

@OptIn(ExperimentalCoilApi::class)
@Preview(showBackground = true)
@Composable
private fun DuplicateSectionPreview() {
    // This answers every request with the same grey ColorImage as a Success state, whatever the
    // URL, so preview images never depend on a real load.
    val previewHandler = AsyncImagePreviewHandler { _, request ->
        val image = ColorImage(Color.Gray.toArgb())
        AsyncImagePainter.State.Success(
            image.asPainter(request.context),
            SuccessResult(image = image, request = request),
        )
    }

    val items = listOf(
        DuplicatedDisplayItem(
            title = "Sample Book",
            author = "Sample Author",
            imageUrl = "https://placehold.co/400x600"
        ),
        DuplicatedDisplayItem(
            title = "Another Book",
            author = "Another Author",
            imageUrl = "https://placehold.co/400x600"
        ),
    )
    AppTheme {
        // Any AsyncImage under this provider picks up the handler while rendering in preview.
        CompositionLocalProvider(LocalAsyncImagePreviewHandler provides previewHandler) {
            DuplicateSection(
                title = "Duplicate items in your basket",
                items = items,
                expanded = true
            )
        }
    }
}

/**
 * The ColumnScope receiver means this can only be called inside a Column. It also makes
 * AnimatedVisibility resolve to its ColumnScope overload.
 */
@Composable
private fun ColumnScope.ExpandableContent(
    isExpanded: Boolean,
    items: List<DuplicatedDisplayItem>,
) {
    AnimatedVisibility(
        visible = isExpanded,
        enter = expandVertically() + fadeIn(),
        exit = shrinkVertically() + fadeOut()
    ) {
        // Horizontal padding matches the header's medium padding so the rows line up under the
        // title.
        LazyColumn(
            modifier = Modifier.padding(
                horizontal = AppTheme.dimens.padding.medium,
                vertical = AppTheme.dimens.padding.small
            )
        ) {
            itemsIndexed(
                items = items,
            ) { index: Int, item: DuplicatedDisplayItem ->
                // Row for each duplicate item
                DuplicateItemRow(item)

                // A gap goes only between rows. With three items, indices 0 and 1 get a small
                // spacer and index 2 does not, giving two gaps. An empty list emits no rows at
                // all.
                if (index < items.size - 1) {
                    Spacer(
                        modifier = Modifier.height(
                            AppTheme.dimens.padding.small
                        )
                    )
                }
            }
            // This trailing item always renders, even for an empty list. The bottom edge therefore
            // gets a medium spacer on top of the small vertical padding.
            item {
                Spacer(
                    modifier = Modifier.height(AppTheme.dimens.padding.medium)
                )
            }
        }
    }
}
