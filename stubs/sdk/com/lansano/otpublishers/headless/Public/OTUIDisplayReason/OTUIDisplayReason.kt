// Stand-in for the consent SDK's public API (OTUIDisplayReason), which no registry serves.
package com.lansano.otpublishers.headless.Public.OTUIDisplayReason

class OTUIDisplayReason(val responseCode: Int, val responseMessage: String)
