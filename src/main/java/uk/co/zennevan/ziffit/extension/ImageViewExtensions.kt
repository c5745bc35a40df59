/*
 * Holds ImageView helpers for showing option logos, loading URLs through Coil and placing an image
 * with a scale matrix. applyImageScaleMatrix waits for layout because it needs the view's measured
 * width and height.
 */
package uk.co.zennevan.ziffit.extension

import android.content.res.ColorStateList
import android.graphics.Matrix
import android.view.Gravity
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import coil3.load
import uk.co.zennevan.ziffit.data.cart.model.CollectionFormDescriptor
import uk.co.zennevan.ziffit.data.cart.model.PaymentOptionDescriptor

/**
 * Shows the option's bundled logo, or loads its thumbnail URL when it has none.
 */
fun ImageView.loadCollectionOptionLogo(collectionOption: CollectionFormDescriptor) {
    val logo = collectionOption.logo
    // A bundled resource takes priority. The thumbnail URL is fetched only when logo is null.
    if (logo != null) setImageResource(logo) else load(collectionOption.thumbnailUrl)
}

/**
 * Shows the option's logo, tinted with its tint colour resource when it has one.
 */
fun ImageView.loadPaymentOptionLogo(paymentOption: PaymentOptionDescriptor) {
    setImageResource(paymentOption.logo)
    // A null tint resource sets the tint list to null, which removes a tint left over from an
    // earlier option on a reused view.
    imageTintList = paymentOption.logoTintColor?.let {
        ColorStateList.valueOf(ContextCompat.getColor(context, it))
    }
}

fun ImageView.loadUrl(url: String?) {
    // Passes the URL through to Coil's load.
    load(url)
}

/**
 * Draws the image at [scaleFactor] of the size that fills this view's width, placed by [gravity]
 * (Gravity.CENTER_HORIZONTAL, TOP or CENTER_VERTICAL); applied once the view is laid out.
 */
fun ImageView.applyImageScaleMatrix(scaleFactor: Float, gravity: Int) {
    doOnLayout {
        // The matrix is computed once, on the first layout. A drawable set later is not rescaled.
        val image = drawable ?: return@doOnLayout
        // Drawables without an intrinsic size report -1 or 0, which would give a negative or
        // infinite scale.
        if (image.intrinsicWidth <= 0 || image.intrinsicHeight <= 0) return@doOnLayout
        // Example: a 400x300 view, a 200x100 image and scaleFactor 0.5 give scale = 400 / 200 *
        // 0.5 = 1.0.
        val scale = width.toFloat() / image.intrinsicWidth * scaleFactor
        // Continuing the example, CENTER_HORIZONTAL gives dx = (400 - 200) / 2 = 100. Any other
        // horizontal gravity keeps the left edge at 0.
        val dx = if (gravity and Gravity.HORIZONTAL_GRAVITY_MASK == Gravity.CENTER_HORIZONTAL) (width - image.intrinsicWidth * scale) / 2 else 0f
        // With CENTER_VERTICAL, dy = (300 - 100) / 2 = 100. TOP leaves dy at 0.
        val dy = if (gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.CENTER_VERTICAL) (height - image.intrinsicHeight * scale) / 2 else 0f
        // MATRIX scale type is required, or the view ignores imageMatrix.
        scaleType = ImageView.ScaleType.MATRIX
        imageMatrix = Matrix().apply {
            setScale(scale, scale)
            postTranslate(dx, dy)
        }
    }
}
