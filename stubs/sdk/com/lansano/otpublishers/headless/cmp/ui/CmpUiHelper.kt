// Stand-in for the consent SDK's internal cmp.ui.CmpUiHelper and ColorUtils (also named ColorResolver): backgrounds, layout padding, screen
// labels and the "powered by" line of the SDK's screens.
package com.lansano.otpublishers.headless.cmp.ui

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.lansano.otpublishers.headless.Internal.CommonUtils
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.UI.UIProperty.PCUIProperty
import org.json.JSONObject

object CmpUiHelper {
    @JvmStatic
    fun applyBackground(tag: String, color: String?, view: View) {
        if (!CommonUtils.isNullOrEmpty(color)) view.setBackgroundColor(Color.parseColor(color))
    }

    /** The screen's layout data may set its padding in pixels ({"padding": 16}). */
    @JvmStatic
    fun applyPcLayout(tag: String, layoutData: JSONObject?, view: View) {
        val padding = layoutData?.optInt("padding", -1) ?: -1
        if (padding >= 0) view.setPadding(padding, padding, padding, padding)
    }

    @JvmStatic
    fun configureView(tag: String, layoutConfig: JSONObject?, view: View) = applyPcLayout(tag, layoutConfig, view)

    @JvmStatic
    fun applyScreenLabel(tag: String, label: String?, view: View) {
        if (!CommonUtils.isNullOrEmpty(label)) view.contentDescription = label
    }

    /** The "powered by" line shows only with a text of its own; the stand-in's data has none. */
    @JvmStatic
    fun setPoweredByLogo(view: TextView, otConfig: OTConfiguration?, pcUiProperty: PCUIProperty?) {
        view.visibility = if (view.text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    @JvmStatic
    fun applyLogoStyle(view: TextView, otConfig: OTConfiguration?, color: String?) {
        if (!CommonUtils.isNullOrEmpty(color)) view.setTextColor(Color.parseColor(color))
        setPoweredByLogo(view, otConfig, null)
    }

    @JvmStatic
    fun applyPoweredByLogo(view: TextView, otConfig: OTConfiguration?, color: String?) = applyLogoStyle(view, otConfig, color)
}

object ColorUtils {
    /** The colour string as a colour; the default for an empty or unparsable one. */
    @JvmStatic
    fun getColor(defaultColor: Int, color: String?): Int =
        if (CommonUtils.isNullOrEmpty(color)) defaultColor
        else runCatching { Color.parseColor(color) }.getOrDefault(defaultColor)

    @JvmStatic
    fun getColorOrDefaultColor(defaultColor: Int, color: String?): Int = getColor(defaultColor, color)

    @JvmStatic
    fun parseColorOrDefault(defaultColor: Int, color: String?): Int = getColor(defaultColor, color)

    @JvmStatic
    fun parseColor(defaultColor: Int, color: String?): Int = getColor(defaultColor, color)

    @JvmStatic
    fun parse(defaultColor: Int, color: String?): Int = getColor(defaultColor, color)

    /** The second colour drawn over the first (an opaque one hides it). */
    @JvmStatic
    fun blendColors(background: Int, foreground: Int): Int =
        androidx.core.graphics.ColorUtils.compositeColors(foreground, background)
}

typealias ColorResolver = ColorUtils
