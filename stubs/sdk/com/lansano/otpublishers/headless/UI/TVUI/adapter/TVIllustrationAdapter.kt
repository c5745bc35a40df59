// Stand-in for the consent SDK's internal TV adapters UI.TVUI.adapter.TVIllustrationAdapter (the illustrations of a
// purpose, one text a row, in the given colour) and TVGroupListAdapter.ItemListener (what a screen beside the TV group
// list hears of it).
package com.lansano.otpublishers.headless.UI.TVUI.adapter

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.json.JSONArray

class TVIllustrationAdapter(private val context: Context, private val textColor: String, private val illustrations: JSONArray) :
    RecyclerView.Adapter<TVIllustrationAdapter.ViewHolder>() {

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(TextView(context).apply {
        setPadding(0, 8, 0, 8)
        isFocusable = true
    })

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.text.text = illustrations.optString(position)
        holder.text.setTextColor(Color.parseColor(textColor))
    }

    override fun getItemCount(): Int = illustrations.length()
}

object TVGroupListAdapter {
    interface ItemListener {
        fun onItemSelected(groupId: Int)
        fun onItemsCleared()
        fun onItemToggled(groupId: Int, isActive: Boolean, isLegitimateInterest: Boolean)
    }
}
