// Stand-in for the consent SDK's internal UI.extensions.ImageLoader: loads a logo URL into an image view (Glide),
// through the proxy URL when one is set, with a placeholder while loading.
package com.lansano.otpublishers.headless.UI.extensions

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.lansano.otpublishers.headless.Internal.Log.OTLogger

object ImageLoader {
    @JvmStatic
    fun loadImage(placeholderRes: Int, timeoutMs: Int, imageView: ImageView, proxyUrl: String?, url: String?, screen: String) {
        val source = proxyUrl ?: url
        if (source.isNullOrEmpty()) {
            imageView.setImageResource(placeholderRes)
            return
        }
        OTLogger.log("OTImageLoader", 3, "Loading the $screen logo from $source")
        Glide.with(imageView).load(source).placeholder(placeholderRes).timeout(timeoutMs).into(imageView)
    }
}
