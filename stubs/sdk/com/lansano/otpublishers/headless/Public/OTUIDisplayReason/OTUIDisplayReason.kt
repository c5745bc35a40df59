// Stand-in for the consent SDK's public API (OTUIDisplayReason), which no registry serves.
package com.lansano.otpublishers.headless.Public.OTUIDisplayReason

class OTUIDisplayReason(val responseCode: Int, val responseMessage: String) {
    companion object {
        /** The message of a display reason code (210: the user opened the preference centre). */
        @JvmStatic
        fun getResponseMessage(code: Int): String = when (code) {
            210 -> "preference centre opened by the user"
            else -> "UI shown (reason $code)"
        }
    }
}
