// Stand-in for the consent SDK's public API (DataModel.OTSdkParams), which no registry serves. Only the builder calls
// the app makes and the getters the SDK's screens call.
package com.lansano.otpublishers.headless.Public.DataModel

class OTSdkParams private constructor(
    val apiVersion: String?,
    val otCountryCode: String?,
    val otUXParams: OTUXParams?
) {
    fun getOTCountryCode(): String? = otCountryCode

    /** The stand-in takes no region code. */
    fun getOTRegionCode(): String? = null

    /** The stand-in syncs no consent profile with a server. */
    fun getOtProfileSyncParams(): OTProfileSyncParams? = null

    fun getUCPurposeFlowEnabled(): String? = null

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

/** Settings of syncing a consent profile with the server; the stand-in's start takes none. */
class OTProfileSyncParams(
    private val syncProfile: String?,
    private val syncProfileAuth: String?,
    private val identifier: String?,
    private val identifierType: String?
) {
    fun getSyncProfile() = syncProfile
    fun getSyncProfileAuth() = syncProfileAuth
    fun getIdentifier() = identifier
    fun getIdentifierType() = identifierType
}
