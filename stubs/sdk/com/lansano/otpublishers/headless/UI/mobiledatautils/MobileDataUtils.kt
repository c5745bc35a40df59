// Stand-in for the consent SDK's internal UI.mobiledatautils.* (MobileDataUtils, also named MobileUiUtils, GroupListUtils, GroupUtils,
// LinkAccessibilityDelegate, LinkClickSpan): screen checks, divider colours, accessibility labels and group lookups the
// SDK's mobile screens use. Only the members they call.
package com.lansano.otpublishers.headless.UI.mobiledatautils

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.Button
import android.widget.TextView
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.lansano.otpublishers.headless.Internal.CommonUtils
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import org.json.JSONArray
import org.json.JSONObject

object MobileDataUtils {
    /** A screen can be built only with a context; a missing one is logged under the screen's tag. */
    @JvmStatic
    fun isContextValid(context: Context?, tag: String): Boolean {
        if (context == null) OTLogger.log(tag, 6, "context is null, the screen is not shown")
        return context != null
    }

    /** The SDK's sheets need a host activity; one created without it is logged under the screen's tag. */
    @JvmStatic
    fun isFlagEnabled(context: Context?, tag: String): Boolean = isContextValid(context, tag)

    @JvmStatic
    fun isConfigEnabled(context: Context?, tag: String): Boolean = isContextValid(context, tag)

    @JvmStatic
    fun isEnabled(context: Context?, tag: String): Boolean = isContextValid(context, tag)

    @JvmStatic
    fun isValidActivity(context: Context?, tag: String): Boolean = isContextValid(context, tag)

    @JvmStatic
    fun validateFragment(fragment: DialogFragment, activity: Activity?, tag: String) {
        if (activity == null) OTLogger.log(tag, 6, "${fragment.javaClass.simpleName} has no host activity")
    }

    @JvmStatic
    fun registerFragment(fragment: DialogFragment, activity: Activity?, tag: String) = validateFragment(fragment, activity, tag)

    @JvmStatic
    fun sendPageEvent(fragment: DialogFragment, activity: Activity?, tag: String) = validateFragment(fragment, activity, tag)

    @JvmStatic
    fun initFragment(fragment: DialogFragment, activity: Activity?, tag: String) = validateFragment(fragment, activity, tag)

    @JvmStatic
    fun setupScreen(fragment: DialogFragment, activity: Activity?, tag: String) = validateFragment(fragment, activity, tag)

    @JvmStatic
    fun checkDuplicateFragment(fragment: DialogFragment, activity: Activity?, tag: String) =
        validateFragment(fragment, activity, tag)

    @JvmStatic
    fun setDividerColor(color: String?, divider: View) {
        if (!CommonUtils.isNullOrEmpty(color)) divider.setBackgroundColor(Color.parseColor(color))
    }

    @JvmStatic
    fun setLineBreakColor(color: String?, divider: View) = setDividerColor(color, divider)

    @JvmStatic
    fun isTabletDevice(context: Context): Boolean = CommonUtils.isTablet(context)

    /** The view inside the parent takes the font family, keeping its style. */
    @JvmStatic
    fun applyFont(context: Context, fontFamily: String, parent: ViewGroup, viewId: Int) {
        val view = parent.findViewById<TextView>(viewId) ?: return
        view.typeface = Typeface.create(fontFamily, view.typeface?.style ?: Typeface.NORMAL)
    }

    @JvmStatic
    fun isAccessibilityEnabled(context: Context): Boolean =
        (context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager).isEnabled

    /** The toggle's label names the vendor, e.g. "Consent, Example vendor". */
    @JvmStatic
    fun setToggleContentDescription(context: Context, name: String, parent: ViewGroup, viewId: Int) {
        val view = parent.findViewById<View>(viewId) ?: return
        view.contentDescription = listOfNotNull(view.contentDescription, name).joinToString(", ")
    }

    @JvmStatic
    fun isBackKeyEvent(keyCode: Int, event: KeyEvent): Boolean =
        keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP
}

object GroupListUtils {
    /** The ids of the groups and of their children, in list order. */
    @JvmStatic
    fun getGroupIdList(groups: JSONArray): MutableList<String> {
        val ids = ArrayList<String>()
        for (i in 0 until groups.length()) {
            val group = groups.getJSONObject(i)
            ids.add(group.getString("groupId"))
            val children = group.optJSONArray("children") ?: continue
            for (j in 0 until children.length()) ids.add(children.getJSONObject(j).getString("groupId"))
        }
        return ids
    }
}

object GroupUtils {
    /** A group that lets the user object to processing on legitimate interest. */
    @JvmStatic
    fun isLegitIntGroup(group: JSONObject): Boolean = group.optBoolean("hasLegIntOptOut", false)
}

/** Announces a text view as a link, with its label. */
open class LinkAccessibilityDelegate(private val label: String?) : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.className = Button::class.java.name
        if (!CommonUtils.isNullOrEmpty(label)) info.contentDescription = label
    }
}

class LinkClickSpan(label: String?) : LinkAccessibilityDelegate(label)

typealias MobileUiUtils = MobileDataUtils
