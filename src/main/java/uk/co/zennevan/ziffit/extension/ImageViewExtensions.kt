package uk.co.zennevan.ziffit.extension

import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.core.content.ContextCompat
import coil3.load
import uk.co.zennevan.ziffit.data.cart.model.CollectionFormDescriptor
import uk.co.zennevan.ziffit.data.cart.model.PaymentOptionDescriptor

/**
 * Shows the option's bundled logo, or loads its thumbnail URL when it has none.
 */
fun ImageView.loadCollectionOptionLogo(collectionOption: CollectionFormDescriptor) {
    val logo = collectionOption.logo
    if (logo != null) setImageResource(logo) else load(collectionOption.thumbnailUrl)
}

/**
 * Shows the option's logo, tinted with its tint colour resource when it has one.
 */
fun ImageView.loadPaymentOptionLogo(paymentOption: PaymentOptionDescriptor) {
    setImageResource(paymentOption.logo)
    imageTintList = paymentOption.logoTintColor?.let {
        ColorStateList.valueOf(ContextCompat.getColor(context, it))
    }
}

fun ImageView.loadUrl(url: String?) {
    load(url)
}
