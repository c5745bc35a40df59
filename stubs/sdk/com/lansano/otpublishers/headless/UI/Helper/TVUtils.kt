// Stand-in for the consent SDK's internal UI.Helper.TVUtils: D-pad key codes, colours and the back button's focus
// style of the TV side sheets.
package com.lansano.otpublishers.headless.UI.Helper

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.KeyEvent
import android.widget.ImageButton
import androidx.core.graphics.ColorUtils
import com.lansano.otpublishers.headless.Internal.CommonUtils
import com.lansano.otpublishers.headless.UI.UIProperty.ButtonProperty

object TVUtils {
    /** As ButtonPropertyHelper.mapKeyCode, but in KeyEvent's codes: centre on its release, the arrows on a press. */
    @JvmStatic
    fun resolveKeyCode(keyCode: Int, event: KeyEvent): Int = when (ButtonPropertyHelper.mapKeyCode(keyCode, event)) {
        21 -> KeyEvent.KEYCODE_DPAD_CENTER
        22 -> KeyEvent.KEYCODE_DPAD_RIGHT
        24 -> KeyEvent.KEYCODE_DPAD_LEFT
        25 -> KeyEvent.KEYCODE_DPAD_UP
        26 -> KeyEvent.KEYCODE_DPAD_DOWN
        else -> -1
    }

    /** The colour a fifth of the way to white. */
    @JvmStatic
    fun getLighterColor(color: String): Int = ColorUtils.blendARGB(Color.parseColor(color), Color.WHITE, 0.2f)

    /** The back button in the focused pair of colours while it has the focus, else plain in the tint colour. */
    @JvmStatic
    fun applyBackButtonFocusStyle(focused: Boolean, property: ButtonProperty, button: ImageButton, tintColor: String?) {
        val tint = if (focused) property.focusTextColor else tintColor
        val background = if (focused) property.focusBackgroundColor else null
        if (!CommonUtils.isNullOrEmpty(tint)) button.imageTintList = ColorStateList.valueOf(Color.parseColor(tint))
        button.setBackgroundColor(if (CommonUtils.isNullOrEmpty(background)) Color.TRANSPARENT else Color.parseColor(background))
    }
}
