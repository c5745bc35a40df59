// Stand-in for the consent SDK's internal qrcode.OTQRCodeUtils: draws a link as a QR code (ZXing) into an image view,
// in the given background and foreground colours, for the TV screens that cannot open links.
package com.lansano.otpublishers.headless.qrcode

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.widget.ImageView
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.lansano.otpublishers.headless.Internal.CommonUtils

/**
 * Draws non-empty data as a 400-pixel-square ZXing QR code into the image view, black on white
 * unless colours are given.
 */
object OTQRCodeUtils {
    @JvmStatic
    fun generateQRCode(data: String, activity: Activity, backgroundColor: String?, foregroundColor: String?,
                       imageView: ImageView) {
        if (CommonUtils.isNullOrEmpty(data)) return
        val size = 400
        val matrix = QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, size, size)
        val background = if (CommonUtils.isNullOrEmpty(backgroundColor)) Color.WHITE else Color.parseColor(backgroundColor)
        val foreground = if (CommonUtils.isNullOrEmpty(foregroundColor)) Color.BLACK else Color.parseColor(foregroundColor)
        val pixels = IntArray(size * size) { if (matrix.get(it % size, it / size)) foreground else background }
        imageView.setImageBitmap(Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888))
    }
}
