/*
 * Turns Base64 text into a Bitmap: the string is decoded to raw bytes, then the whole byte array
 * is handed to BitmapFactory.
 */
package uk.co.zennevan.ziffit.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

class Base64StringDecoder private constructor() {

    companion object {
        fun decodeToBitmap(base64EncodedString: String): Bitmap {
            val decodedString = Base64.decode(base64EncodedString, Base64.DEFAULT)
            return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
        }
    }
}
