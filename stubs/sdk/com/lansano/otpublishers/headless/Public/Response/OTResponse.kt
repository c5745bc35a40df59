// Stand-in for the consent SDK's public API (Response.OTResponse), which no registry serves.
package com.lansano.otpublishers.headless.Public.Response

class OTResponse(
    val responseType: String,
    val responseCode: Int,
    val responseMessage: String,
    val responseData: String?
) {
    override fun toString() = "OTResponse($responseType, $responseCode, $responseMessage)"
}
