// Stand-in for the consent SDK's internal cmp.api.* (CmpApiClient, CmpApiRequest, DisclosureResponseCallback): the
// preference-centre data fetch (the stand-in's data is loaded at start, so a fetch answers from what start stored) and
// the callback of a vendor's device-storage disclosure request.
package com.lansano.otpublishers.headless.cmp.api

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Public.OTCallback
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.Public.Response.OTResponse
import com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.VendorDisclosureCallback
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CmpApiRequest(
    val client: CmpApiClient,
    val environment: String,
    val sdk: OTPublishersHeadlessSDK?,
    val callback: OTCallback
)

class CmpApiClient(private val context: Context) {
    /** Answers the request from the data stored at start; without it the fetch fails. */
    fun fetchPcData(context: Context, owner: LifecycleOwner, request: CmpApiRequest) {
        val stored = context.getSharedPreferences(OTPublishersHeadlessSDK.PREFERENCES_NAME, Context.MODE_PRIVATE)
            .getString("OT_CMP_PC_DATA", null)
        if (stored.isNullOrEmpty()) {
            request.callback.onFailure(OTResponse("OT_ERROR", 3, "no preference centre data, start the SDK first", null))
        } else {
            request.callback.onSuccess(OTResponse("OT_SUCCESS", 0, "preference centre data ready", stored))
        }
    }

    fun fetchData(context: Context, owner: LifecycleOwner, request: CmpApiRequest) = fetchPcData(context, owner, request)
}

/** Parses the disclosure JSON and hands it to the vendor screen on the main thread. */
class DisclosureResponseCallback(
    private val response: Array<JSONObject?>,
    private val callback: VendorDisclosureCallback
) : Callback<String> {
    override fun onResponse(call: Call<String>, result: Response<String>) {
        val body = result.body()
        response[0] = if (result.isSuccessful && !body.isNullOrEmpty()) JSONObject(body) else null
        Handler(Looper.getMainLooper()).post { callback.onDisclosureFetched(response[0]) }
    }

    override fun onFailure(call: Call<String>, t: Throwable) {
        OTLogger.log("VendorDetail", 6, "vendor disclosure request failed: ${t.message}")
        Handler(Looper.getMainLooper()).post { callback.onDisclosureFetched(null) }
    }
}
