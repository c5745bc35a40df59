// Stand-in for the consent SDK's internal cmp.ui.tv.TvUIDataUtils: the data the TV SDK list is built from (the
// preference-centre data the SDK stored at start), or null before the SDK has started.
package com.lansano.otpublishers.headless.cmp.ui.tv

import android.content.Context
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import org.json.JSONObject

object TvUIDataUtils {
    @JvmStatic
    fun getSdkListData(context: Context): JSONObject? =
        context.getSharedPreferences(OTPublishersHeadlessSDK.PREFERENCES_NAME, Context.MODE_PRIVATE)
            .getString("OT_CMP_PC_DATA", null)?.let { JSONObject(it) }
}
