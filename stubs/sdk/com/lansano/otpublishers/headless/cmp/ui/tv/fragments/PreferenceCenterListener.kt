// Stand-in for the consent SDK's TV preference centre (cmp.ui.tv.fragments.PreferenceCenterListener), the screen
// TvConsentBottomSheetFragment puts in its container: the consent groups (GroupsAdapter) on the left, the focused
// group's description and consent on the right, and the allow all / reject all / confirm buttons and the vendor list
// link, whose codes go to the bottom sheet (21, 22, 14, 17). D-pad right or select on a group opens its details
// (TvGroupDetailsDialog), whose consent shows on the right once they close. Views are built in code.
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.KeyEvent
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lansano.otpublishers.headless.Internal.Event.EventChannel
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.R
import com.lansano.otpublishers.headless.UI.TVUI.datautils.TVDataUtils
import com.lansano.otpublishers.headless.UI.mobiledatautils.GroupListUtils
import com.lansano.otpublishers.headless.cmp.CmpUtils
import com.lansano.otpublishers.headless.cmp.ui.datamodels.PcDataModel
import com.lansano.otpublishers.headless.cmp.ui.tv.adapters.GroupsAdapter
import com.lansano.otpublishers.headless.cmp.ui.tv.adapters.SubGroupsAdapter
import org.json.JSONArray
import org.json.JSONObject

class PreferenceCenterListener : Fragment() {
    /** A screen shown beside the groups that takes the keys the group list hands on. */
    interface KeyCodeReceiver {
        fun onKeyCodeReceived(keyCode: Int)
    }

    var eventListener: EventChannel? = null
    var actionListener: TvConsentBottomSheetFragment? = null
    var otPublishersHeadlessSDK: OTPublishersHeadlessSDK? = null
    var listAdapter: RecyclerView.Adapter<*>? = null
    var childFragment: KeyCodeReceiver? = null
    var selectedGroup: JSONObject? = null
    private var pcData: PcDataModel? = null
    private var groups = JSONArray()
    private var description: TextView? = null
    private var consent: SubGroupsAdapter.ViewHolder? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val prefs = context.getSharedPreferences(OTPublishersHeadlessSDK.PREFERENCES_NAME, 0)
        val pc = JSONObject(prefs.getString("OT_CMP_PC_DATA", null) ?: "{}")
        groups = JSONArray(prefs.getString("OT_CMP_PC_GROUPS", null) ?: "[]")
        TVDataUtils.getInstance().consentPurposeIds = GroupListUtils.getGroupIdList(groups)
        val model = CmpUtils(0, context).buildPcData(pc, true)
        pcData = model
        val ui = model.uiProperty
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.parseColor(ui.backgroundColor))
        }
        root.addView(TextView(context).apply { text = ui.pcTitle })
        val buttons = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        fun button(label: String?, code: Int) = Button(context).apply {
            text = label
            setOnClickListener { actionListener?.handleButtonClick(code) }
            buttons.addView(this)
        }
        button(ui.acceptAllButtonProperty.getText(), 21).id = R.id.next_focus_up_target
        button(ui.rejectAllButtonProperty.getText(), 22)
        button(ui.confirmMyChoiceProperty.getText(), 14)
        ui.vendorListLinkProperty.linkTextProperty.text?.let { button(it, 17) }
        root.addView(buttons)
        val panes = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = GroupsAdapter(requireActivity(), groups, this@PreferenceCenterListener, ui).also { listAdapter = it }
        }
        panes.addView(list, LinearLayout.LayoutParams(0, -2, 1f))
        val groupPane = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        description = TextView(context).apply { id = R.id.next_focus_right_target; isFocusable = true }
        groupPane.addView(description)
        val consentBox = CheckBox(context).apply { text = pc.optString("consentText"); isClickable = false; isFocusable = false }
        groupPane.addView(consentBox)
        consent = SubGroupsAdapter.ViewHolder(consentBox, consentBox)
        panes.addView(groupPane, LinearLayout.LayoutParams(0, -2, 1f))
        // The pane takes the select key the groups hand on: it opens the focused group's details.
        childFragment = object : KeyCodeReceiver {
            override fun onKeyCodeReceived(keyCode: Int) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) selectedGroup?.let { showGroupDetails(it) }
            }
        }
        root.addView(panes)
        return root
    }

    /** The focused group: its description and consent show on the right. */
    fun onGroupSelected(group: JSONObject, position: Int) {
        selectedGroup = group
        description?.text = group.optString("groupDescription")
        consent?.checkBox?.isChecked = otPublishersHeadlessSDK?.getPurposeConsentLocal(group.getString("groupId")) == 1
    }

    /** Opens the details of the group at the position. */
    fun focusGroupDetails(position: Int) {
        val group = groups.optJSONObject(position) ?: return
        selectedGroup = group
        showGroupDetails(group)
    }

    private fun showGroupDetails(group: JSONObject) {
        val sdk = otPublishersHeadlessSDK ?: return
        TvGroupDetailsDialog().apply {
            groupDetails = group
            uiModel = pcData
            this.sdk = sdk
            callbackHolder = consent
        }.show(childFragmentManager, "OT_GROUP_DETAILS")
    }
}
