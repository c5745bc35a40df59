// Stand-in for the consent SDK's internal cmp.ui.tv.adapters.SubGroupsAdapter: the sub-groups in a TV group's details,
// a consent checkbox each (checking one changes the sub-group's consent in the SDK). Listener is the details screen,
// told of a change; ViewHolder a checkbox row, also what opened a group's details: it shows the consent chosen there.
package com.lansano.otpublishers.headless.cmp.ui.tv.adapters

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.cmp.ui.ColorUtils
import com.lansano.otpublishers.headless.cmp.ui.datamodels.PcDataModel
import org.json.JSONArray

class SubGroupsAdapter(
    private val children: JSONArray,
    private val context: Context,
    private val sdk: OTPublishersHeadlessSDK,
    private val listener: Listener,
    private val uiModel: PcDataModel
) : RecyclerView.Adapter<SubGroupsAdapter.ViewHolder>() {

    interface Listener {
        fun onAdapterKeyEvent(keyCode: Int)
        fun onPurposeChanged(purpose: Int, newConsent: Boolean, newLI: Boolean)
        fun setupBackAccessibility()
    }

    open class ViewHolder(itemView: View, checkBox: CheckBox) : CheckboxViewHolder(itemView, checkBox) {
        /** A consent changed elsewhere (in the group's details): the checkbox shows it. */
        open fun onPurposeChanged(purpose: Int, newConsent: Boolean, newLI: Boolean) {
            checkBox.isChecked = newConsent
        }
    }

    override fun getItemCount(): Int = children.length()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val box = CheckBox(context)
        box.setTextColor(ColorUtils.getColor(Color.BLACK, uiModel.pcProperty.descriptionTextProperty.textColor))
        return ViewHolder(box, box)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val child = children.getJSONObject(position)
        val id = child.getString("groupId")
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.text = child.optString("groupName")
        holder.checkBox.isChecked = sdk.getPurposeConsentLocal(id) == 1
        holder.checkBox.setOnCheckedChangeListener { _, checked ->
            sdk.updatePurposeConsent(id, checked)
            listener.onPurposeChanged(1, checked, sdk.getPurposeLegitInterestLocal(id) == 1)
        }
    }
}
