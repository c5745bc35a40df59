// Stand-in for the consent SDK's public API (DataModel.OTUXParams), which no registry serves. Only the builder calls
// the app makes.
package com.lansano.otpublishers.headless.Public.DataModel

class OTUXParams private constructor(val otSdkTheme: String?) {
    class OTUXParamsBuilder {
        private var otSdkTheme: String? = null

        fun setOTSDKTheme(theme: String): OTUXParamsBuilder = apply { otSdkTheme = theme }

        fun build() = OTUXParams(otSdkTheme)
    }
}
