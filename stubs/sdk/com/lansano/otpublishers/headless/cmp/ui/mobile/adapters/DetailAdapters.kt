// Stand-in for the consent SDK's internal list adapters of its mobile screens (cmp.ui.mobile.adapters.SubGroupAdapter,
// VendorDetailAdapter, DomainsUsedAdapter and UI.adapter.DeclarationAdapter's base): rows built in code (the SDK's row
// layouts are not in this project).
package com.lansano.otpublishers.headless.cmp.ui.mobile.adapters

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.lansano.otpublishers.headless.Internal.CommonUtils
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.UI.UIProperty.ScreenUIProperty
import com.lansano.otpublishers.headless.cmp.ui.datamodels.ConsentDataModel
import com.lansano.otpublishers.headless.cmp.ui.datamodels.PcDataModel
import com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.PCDetailsFragment
import org.json.JSONArray
import org.json.JSONObject

/** One line of text per entry of a vendor's list (purposes, features, declarations, domains). */
open class TextListAdapter(
    private val entries: JSONArray,
    private val textColor: String?,
    private val label: (Any) -> String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView as TextView
        view.text = label(entries.get(position))
        if (!CommonUtils.isNullOrEmpty(textColor)) view.setTextColor(Color.parseColor(textColor))
    }

    override fun getItemCount() = entries.length()
}

/** A vendor's purposes, with their retention in days when the vendor declares one ("Purpose (30 days)"). */
class VendorDetailAdapter(
    entries: JSONArray,
    textColor: String,
    uiProperty: ScreenUIProperty?,
    otConfig: OTConfiguration?,
    retention: JSONObject?,
    daysText: String?
) : TextListAdapter(entries, textColor, { entry ->
    val name = if (entry is JSONObject) entry.optString("name") else entry.toString()
    val days = retention?.optString(name).orEmpty()
    if (days.isEmpty()) name else "$name ($days $daysText)"
})

/** The domains a vendor uses. */
class DomainsUsedAdapter(
    domains: JSONArray,
    labels: ConsentDataModel,
    uiProperty: ScreenUIProperty,
    otConfig: OTConfiguration?
) : TextListAdapter(domains, uiProperty.detailsSummaryDescriptionTextProperty.textColor, { entry ->
    if (entry is JSONObject) entry.optString("domain") else entry.toString()
})

/** The child purposes of a purpose, each with its consent switch. */
class SubGroupAdapter(
    private val fragment: PCDetailsFragment,
    private val context: Context,
    private val parentPosition: Int,
    private val otConfig: OTConfiguration?,
    private val pcData: PcDataModel,
    private val sdk: OTPublishersHeadlessSDK,
    group: JSONObject
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val children: JSONArray = group.optJSONArray("children") ?: JSONArray()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = switchRowHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val child = children.getJSONObject(position)
        val childId = child.getString("groupId")
        val row = holder.itemView as LinearLayout
        (row.getChildAt(0) as TextView).text = child.optString("groupName")
        val switch = row.getChildAt(1) as SwitchCompat
        switch.setOnCheckedChangeListener(null)
        switch.isChecked = sdk.getPurposeConsentLocal(childId) == 1
        switch.isEnabled = child.optInt("consentToggleStatus") != 2
        switch.setOnCheckedChangeListener { _, isChecked -> sdk.updatePurposeConsent(childId, isChecked) }
    }

    override fun getItemCount() = children.length()
}

/** A row of a label and a switch, as the stand-in's consent lists show each group or purpose. */
internal fun switchRowHolder(parent: ViewGroup): RecyclerView.ViewHolder {
    val row = LinearLayout(parent.context).apply { orientation = LinearLayout.HORIZONTAL }
    row.addView(TextView(parent.context), LinearLayout.LayoutParams(0, -2, 1f))
    row.addView(SwitchCompat(parent.context))
    return object : RecyclerView.ViewHolder(row) {}
}
