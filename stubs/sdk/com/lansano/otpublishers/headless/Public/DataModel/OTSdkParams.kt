// Stand-in for the consent SDK's public API (DataModel.OTSdkParams), which no registry serves. Only the builder calls
// the app makes.
package com.lansano.otpublishers.headless.Public.DataModel

class OTSdkParams private constructor(
    val apiVersion: String?,
    val otCountryCode: String?,
    val otUXParams: OTUXParams?
) {
    class SdkParamsBuilder {
        private var apiVersion: String? = null
        private var otCountryCode: String? = null
        private var otUXParams: OTUXParams? = null

        fun setAPIVersion(version: String): SdkParamsBuilder = apply { apiVersion = version }

        fun setOTCountryCode(countryCode: String): SdkParamsBuilder = apply { otCountryCode = countryCode }

        fun setOTUXParams(params: OTUXParams): SdkParamsBuilder = apply { otUXParams = params }

        fun build() = OTSdkParams(apiVersion, otCountryCode, otUXParams)
    }
}
