// Stand-in for the consent SDK's internal cmp.ucp.ui.adapters.PurposesAdapter: one row per universal-consent purpose
// (its name and a consent switch), built in code; a switch hands the choice to the UcpHandler.
package com.lansano.otpublishers.headless.cmp.ucp.ui.adapters

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.lansano.otpublishers.headless.cmp.ui.mobile.adapters.switchRowHolder
import com.lansano.otpublishers.headless.Internal.Helper.UcpHandler
import com.lansano.otpublishers.headless.UI.DismissCallback
import com.lansano.otpublishers.headless.UI.UIProperty.UcpUIProperty

class PurposesAdapter(
    private val context: Context,
    uiProperty: UcpUIProperty?,
    private val callback: DismissCallback,
    private val handler: UcpHandler
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val purposes = uiProperty?.purposes ?: handler.getPurposes()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = switchRowHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val purpose = purposes[position]
        val id = purpose.getString("groupId")
        val row = holder.itemView as LinearLayout
        (row.getChildAt(0) as TextView).text = purpose.optString("groupName")
        val switch = row.getChildAt(1) as SwitchCompat
        switch.setOnCheckedChangeListener(null)
        switch.isChecked = handler.getPurposeConsent(id) == 1
        switch.isEnabled = purpose.optInt("consentToggleStatus") != 2
        switch.setOnCheckedChangeListener { _, isChecked -> handler.updatePurposeConsent(id, isChecked) }
    }

    override fun getItemCount() = purposes.size
}
