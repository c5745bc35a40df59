// Stand-in for the consent SDK's internal UI.fragment.SdkListFragment: the sheet listing the SDKs of the groups in
// OT_GROUP_ID_LIST ("[C0002, C0003]") with their consent, opened from the preference centre and from a purpose's
// details. Its own layout is built in code (the SDK's SDK-list layout is not in this project).
package com.lansano.otpublishers.headless.UI.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lansano.otpublishers.headless.Internal.Helper.GroupSdkHelper
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.UI.adapter.PcAdapterListener

class SdkListFragment : BottomSheetDialogFragment() {
    var otPublishersHeadlessSDK: OTPublishersHeadlessSDK? = null
    var sdk: OTPublishersHeadlessSDK?
        get() = otPublishersHeadlessSDK
        set(value) {
            otPublishersHeadlessSDK = value
        }
    var otConfiguration: OTConfiguration? = null
    var otConfig: OTConfiguration?
        get() = otConfiguration
        set(value) {
            otConfiguration = value
        }
    var listener: PcAdapterListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val args = arguments
        root.addView(TextView(context).apply { text = args?.getString("SDK_LIST_VIEW_TITLE") ?: args?.getString("GroupName") })
        val groupIds = args?.getString("OT_GROUP_ID_LIST").orEmpty().trim('[', ']').split(',')
            .map { it.trim() }.filter { it.isNotEmpty() }
        val helper = GroupSdkHelper(context)
        groupIds.forEach { groupId ->
            val sdks = helper.getSdksForGroup(groupId)
            for (i in 0 until sdks.length()) root.addView(TextView(context).apply { text = sdks.getString(i) })
        }
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        listener?.onConsentUpdated()
    }
}
