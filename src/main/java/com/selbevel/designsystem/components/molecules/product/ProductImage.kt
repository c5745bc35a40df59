/*
 * Renders a product picture inside a box of fixed width and height, clipped to a shape. When a URL
 * is present, it builds a Coil request and shows the caller's placeholder while loading. It shows
 * an unavailable image if the load fails, and crops a loaded image to fill the box. When the URL
 * is null, it shows a static not-available image in the same clipped box.
 */
package com.selbevel.designsystem.components.molecules.product

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import coil3.compose.SubcomposeAsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.size.Precision
import com.selbevel.designsystem.R
import com.selbevel.designsystem.components.atoms.loading.LoadingWobLogo
import com.selbevel.designsystem.foundation.AppTheme

/** Size requested when fetching product images: book-style 1:2 (width:height). */
const val ASYNC_IMAGE_WIDTH = 100
const val ASYNC_IMAGE_HEIGHT = 200

@Composable
fun ProductImage(
    modifier: Modifier = Modifier,
    width: Dp = AppTheme.dimens.iconSize.size64,
    height: Dp = AppTheme.dimens.iconSize.size80,
    shape: Shape = AppTheme.shapes.roundedCorner.xxSmall,
    imageUrl: String?,
    placeholder: @Composable () -> Unit = { LoadingWobLogo() },
) {
    // Both branches start from this one box, so the loading, loaded, failed and missing states all
    // take the same space.
    val sizeModifier = modifier
        .width(width)
        .height(height)

    // Only a non-null URL starts a network load.
    if (imageUrl != null) {
        val imageModifier = sizeModifier.clip(shape)
        // The request builder needs an Android Context, read from the current composition.
        val context = LocalContext.current
        // The width and height parameters only size the box. The request always asks for 100 by
        // 200 pixels, and INEXACT precision lets Coil return a nearby size, which Crop then fills
        // into the box.
        val imageRequest = ImageRequest
            .Builder(context)
            .data(imageUrl)
            .size(ASYNC_IMAGE_WIDTH, ASYNC_IMAGE_HEIGHT)
            .precision(Precision.INEXACT)
            .crossfade(true)
            .build()
        // The loading and error slots are drawn inside the sized, clipped modifier. The error
        // Image passes a bare Modifier and relies on that parent box for its size and clipping.
        SubcomposeAsyncImage(
            model = imageRequest,
            contentDescription = null,
            modifier = imageModifier,
            loading = { placeholder() },
            error = {
                Image(
                    painter = painterResource(R.drawable.img_image_unavailable),
                    contentDescription = null,
                    modifier = Modifier,
                )
            },
            contentScale = ContentScale.Crop,
        )
    } else {
        // Reuses the same clipped box so a missing URL keeps the size of a real image.
        val imageModifier = sizeModifier.clip(shape)
        Image(
            painter = painterResource(R.drawable.img_image_not_available),
            contentDescription = null,
            modifier = imageModifier,
        )
    }
}
