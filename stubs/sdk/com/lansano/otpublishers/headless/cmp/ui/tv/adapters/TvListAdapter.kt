// Stand-in for the consent SDK's internal cmp.ui.tv.adapters.TvListAdapter: the TV SDK list's rows, the SDKs (the
// groups' first-party cookie entries) of the chosen purposes, or of every group when none is chosen, whose names start
// in a chosen alphabet bracket; choosing a row shows its details beside the list (TvSdkListDialog.openSdkDetails).
// Rows are built in code.
package com.lansano.otpublishers.headless.cmp.ui.tv.adapters

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.UI.Helper.ButtonPropertyHelper
import com.lansano.otpublishers.headless.UI.Helper.UIUtils
import com.lansano.otpublishers.headless.UI.UIProperty.PCUIProperty
import com.lansano.otpublishers.headless.cmp.ui.ColorUtils
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.TvSdkListDialog
import org.json.JSONArray
import org.json.JSONObject

class TvListAdapter(
    private val context: Context,
    private val dialog: TvSdkListDialog,
    var selectedPurposes: ArrayList<String>,
    private val pcProperty: PCUIProperty
) : RecyclerView.Adapter<TvListAdapter.ViewHolder>() {
    var alphabetBrackets: List<String> = emptyList()
    var selectedItemPosition = 0
    private var sdks = ArrayList<JSONObject>()

    class ViewHolder(val name: TextView) : RecyclerView.ViewHolder(name)

    /** Works the list out again from the filters; the rows show the list returned. */
    fun getFilteredSdkList(): ArrayList<JSONObject> {
        val groups = JSONArray(context.getSharedPreferences(OTPublishersHeadlessSDK.PREFERENCES_NAME, Context.MODE_PRIVATE)
            .getString("OT_CMP_PC_GROUPS", null) ?: "[]")
        val found = LinkedHashMap<String, JSONObject>()
        UIUtils.getPurposeList(groups)
            .filter { selectedPurposes.isEmpty() || it.optString("groupId") in selectedPurposes }
            .forEach { group ->
                val entries = group.optJSONArray("firstPartyCookies") ?: return@forEach
                for (i in 0 until entries.length()) entries.optJSONObject(i)?.let { found.putIfAbsent(it.optString("id"), it) }
            }
        sdks = ArrayList(found.values.filter { sdk ->
            val initial = sdk.optString("name").firstOrNull()?.uppercaseChar() ?: return@filter false
            alphabetBrackets.isEmpty() || alphabetBrackets.any { initial in it[0]..it[2] }
        })
        return sdks
    }

    override fun getItemCount(): Int = sdks.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(TextView(context).apply { isFocusable = true; setPadding(24, 16, 24, 16) })

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val sdk = sdks[position]
        val menu = pcProperty.menuProperty
        val selected = position == selectedItemPosition
        holder.name.text = sdk.optString("name")
        holder.name.setTextColor(ColorUtils.getColor(Color.BLACK, if (selected) menu.selectedTextColor else menu.textColor))
        holder.name.setBackgroundColor(ColorUtils.getColor(Color.TRANSPARENT,
            if (selected) menu.selectedBackgroundColor else menu.backgroundColor))
        if (sdk.optBoolean("IS_EMPTY_OBJECT")) return
        holder.name.setOnClickListener { select(holder.bindingAdapterPosition) }
        holder.name.setOnKeyListener { _, keyCode, event ->
            when (val code = ButtonPropertyHelper.mapKeyCode(keyCode, event)) {
                21 -> select(holder.bindingAdapterPosition).let { true }
                22, 24 -> dialog.onAdapterKeyEvent(code).let { code == 22 }
                else -> false
            }
        }
    }

    private fun select(position: Int) {
        if (position == RecyclerView.NO_POSITION) return
        selectedItemPosition = position
        notifyDataSetChanged()
        dialog.openSdkDetails(sdks[position])
    }
}
