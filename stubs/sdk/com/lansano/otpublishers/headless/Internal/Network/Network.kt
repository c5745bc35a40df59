// Stand-in for the consent SDK's internal network helpers (Internal.Network.*): only the members the SDK's own screens
// call.
package com.lansano.otpublishers.headless.Internal.Network

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import com.lansano.otpublishers.headless.Public.DataModel.OTSdkParams
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

object NetworkUtils {
    /** Connectivity can be checked only with the ACCESS_NETWORK_STATE permission. */
    @JvmStatic
    fun canCheckNetworkState(context: Context): Boolean =
        context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED
}

object NetworkHelper {
    /** The SDK version sent with requests: the API version the app asked for, else the SDK's own. */
    @JvmStatic
    fun getSDKVersion(sdkVersionName: String, params: OTSdkParams?): String = params?.apiVersion ?: sdkVersionName
}

/** The vendor's device-storage disclosure, fetched from the URL the vendor declares. */
interface VendorDisclosureApi {
    @GET
    fun getVendorDisclosure(@Url url: String?): Call<String>
}
