// Stand-in for the consent SDK's internal cmp.ui.tv.adapters.CheckboxViewHolder: a row of the TV checkbox lists, its
// view and its checkbox (what CheckboxAccessibilityDelegate reads and toggles).
package com.lansano.otpublishers.headless.cmp.ui.tv.adapters

import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView

open class CheckboxViewHolder(itemView: View, val checkBox: CheckBox) : RecyclerView.ViewHolder(itemView)
