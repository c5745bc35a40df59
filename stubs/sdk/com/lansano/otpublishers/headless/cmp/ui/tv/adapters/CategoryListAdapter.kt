// Stand-in for the consent SDK's internal cmp.ui.tv.adapters.CategoryListAdapter: the purposes of a TV filter sheet
// (TvVendorListFilterFragment), a checkbox each; checking one puts its id (with its type) in the chosen categories.
package com.lansano.otpublishers.headless.cmp.ui.tv.adapters

import android.graphics.Color
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.lansano.otpublishers.headless.UI.UIProperty.PCUIProperty
import com.lansano.otpublishers.headless.cmp.ui.ColorUtils
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.TvVendorListFilterFragment
import org.json.JSONObject

class CategoryListAdapter(
    private val purposes: List<JSONObject>,
    private val textColor: String,
    var selectedCategories: HashMap<Any, Any>,
    fragment: TvVendorListFilterFragment,
    pcProperty: PCUIProperty?
) : RecyclerView.Adapter<CheckboxViewHolder>() {

    override fun getItemCount(): Int = purposes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckboxViewHolder {
        val box = CheckBox(parent.context)
        box.setTextColor(ColorUtils.getColor(Color.BLACK, textColor))
        return CheckboxViewHolder(box, box).also { box.accessibilityDelegate = CheckboxAccessibilityDelegate(it) }
    }

    override fun onBindViewHolder(holder: CheckboxViewHolder, position: Int) {
        val purpose = purposes[position]
        val id = purpose.getString("groupId")
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.text = purpose.optString("groupName")
        holder.checkBox.isChecked = selectedCategories.containsKey(id)
        holder.checkBox.setOnCheckedChangeListener { _, checked ->
            if (checked) selectedCategories[id] = purpose.optString("type") else selectedCategories.remove(id)
        }
    }
}
