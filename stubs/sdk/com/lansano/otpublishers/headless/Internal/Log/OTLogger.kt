// Stand-in for the consent SDK's internal logger Internal.Log.OTLogger: writes to the Android log.
package com.lansano.otpublishers.headless.Internal.Log

import android.util.Log

object OTLogger {
    @JvmStatic
    fun log(tag: String, level: Int, message: String) {
        Log.println(level.coerceIn(Log.VERBOSE, Log.ASSERT), tag, message)
    }
}
