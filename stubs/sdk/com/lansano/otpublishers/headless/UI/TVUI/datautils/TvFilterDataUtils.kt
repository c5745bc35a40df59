// Stand-in for the consent SDK's internal UI.TVUI.datautils.TvFilterDataUtils (the purpose ids a TV filter chooses
// from: the stored groups and their sub-groups) and TvTextPropertyHelper (texts the TV screens share, set as the SDK
// list's properties are read).
package com.lansano.otpublishers.headless.UI.TVUI.datautils

import android.content.Context
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.UI.mobiledatautils.GroupListUtils
import org.json.JSONArray

class TvFilterDataUtils private constructor() {
    fun getPurposeIds(context: Context?): ArrayList<String> {
        val groups = context?.getSharedPreferences(OTPublishersHeadlessSDK.PREFERENCES_NAME, Context.MODE_PRIVATE)
            ?.getString("OT_CMP_PC_GROUPS", null) ?: return ArrayList()
        return ArrayList(GroupListUtils.getGroupIdList(JSONArray(groups)))
    }

    companion object {
        private val instance = TvFilterDataUtils()

        @JvmStatic
        fun getInstance(): TvFilterDataUtils = instance
    }
}

class TvTextPropertyHelper private constructor() {
    var noResultFoundText: String? = null

    companion object {
        private val instance = TvTextPropertyHelper()

        @JvmStatic
        fun getInstance(): TvTextPropertyHelper = instance
    }
}
