// Stand-in for the consent SDK's internal UI.TVUI.adapter.CheckBoxColorHelper: tints a TV screen's checkbox.
package com.lansano.otpublishers.headless.UI.TVUI.adapter

import android.content.res.ColorStateList
import android.widget.CheckBox
import androidx.core.widget.CompoundButtonCompat

object CheckBoxColorHelper {
    @JvmStatic
    fun applyTint(states: Array<IntArray>, colors: IntArray, checkBox: CheckBox) {
        CompoundButtonCompat.setButtonTintList(checkBox, ColorStateList(states, colors))
    }
}
