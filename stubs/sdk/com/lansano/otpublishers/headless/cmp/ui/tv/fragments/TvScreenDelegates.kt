// Stand-in for the consent SDK's accessibility delegates of its TV group details (TvGroupDetailsDialog), SDK list
// (TvSdkListDialog) and filter (TvVendorListFilterFragment), installed while a screen reader is on (when the
// screens' own key handling stands aside): a click on a button does what its select key does; the opt-in and opt-out
// titles are announced as checkboxes in their checkboxes' states.
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.CheckBox
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.lansano.otpublishers.headless.Internal.Helper.ConsentHelper
import com.lansano.otpublishers.headless.UI.Helper.ButtonPropertyHelper
import com.lansano.otpublishers.headless.UI.TVUI.datautils.TVDataUtils
import com.lansano.otpublishers.headless.UI.TVUI.datautils.TvFilterDataUtils
import com.lansano.otpublishers.headless.accessibility.AccessibilityUtils

/** A click runs the action and is consumed; other actions keep their default. */
internal open class TvClickDelegate(private val onClick: () -> Unit) : View.AccessibilityDelegate() {
    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        if (action != AccessibilityNodeInfo.ACTION_CLICK) return super.performAccessibilityAction(host, action, args)
        onClick()
        return true
    }
}

/** A title announced as a checkbox in the state of the checkbox beside it. */
internal open class CheckBoxStateDelegate(private val checkBox: () -> CheckBox?) : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.isCheckable = true
        info.isChecked = checkBox()?.isChecked == true
        info.className = "android.widget.CheckBox"
    }
}

internal class PrimaryActionAccessibilityDelegate(d: TvGroupDetailsDialog) : TvClickDelegate({ d.openGroupDetails() })
internal class SecondaryActionAccessibilityDelegate(d: TvGroupDetailsDialog) : TvClickDelegate({ d.openVendorList() })
internal class TertiaryActionAccessibilityDelegate(d: TvGroupDetailsDialog) : TvClickDelegate({ d.openSdkList() })
internal class ToggleCheckBoxNodeInfoDelegate(d: TvGroupDetailsDialog) : CheckBoxStateDelegate({ d.optInCheckBox })
internal class SecondToggleCheckBoxNodeInfoDelegate(d: TvGroupDetailsDialog) : CheckBoxStateDelegate({ d.optOutCheckBox })

internal class AllowAllDelegate(d: TvSdkListDialog) : TvClickDelegate({ d.sendSdkAction(41, "SDKList - Allow All") })
internal class RejectAllDelegate(d: TvSdkListDialog) : TvClickDelegate({ d.sendSdkAction(12, "SDKList - Reject All") })
internal class ConfirmDelegate(d: TvSdkListDialog) : TvClickDelegate({
    val purposes = d.selectedFilters.ifEmpty { TvFilterDataUtils.getInstance().getPurposeIds(d.fragmentActivity) }
    d.otSdk?.let { ConsentHelper(d.requireContext()).saveSdkConsents(purposes, it) }
    d.sendSdkAction(43, "SDKList - Confirm")
})
internal class ContinueWithoutAcceptDelegate(d: TvSdkListDialog) : TvClickDelegate({
    ButtonPropertyHelper.handleButtonAction(d.activity, d.otSdk, d.eventHelper, "SDK_LIST_CONTINUE_WITHOUT_ACCEPTING",
        TVDataUtils.getConsentPurposes())
})
internal class CloseDelegate(d: TvSdkListDialog) : TvClickDelegate({
    ButtonPropertyHelper.handleButtonAction(d.activity, d.otSdk, d.eventHelper, "SDK_LIST_CLOSE", TVDataUtils.getConsentPurposes())
})
internal class AfFilterDelegate(d: TvSdkListDialog) : TvClickDelegate({ d.toggleAlphabetFilter(d.filterAlphabetAF, "A_F") })
internal class SzFilterAccessibilityDelegate(d: TvSdkListDialog) : TvClickDelegate({ d.toggleAlphabetFilter(d.filterAlphabetSZ, "S_Z") })
internal class ResetSelectionDelegate(d: TvSdkListDialog) : TvClickDelegate({ d.showVendorFilter() })

/** Apply hands the chosen purposes to the SDK list or the vendor list that opened the filter, and closes it. */
internal class ApplyFilterDelegate(f: TvVendorListFilterFragment) : TvClickDelegate({
    f.purposeMap?.let { chosen ->
        f.actionListener?.onFiltersUpdated(ArrayList(chosen.keys.map { it.toString() }))
        f.parentFragment?.run {
            isPurposeFilterEnabled = chosen.isNotEmpty()
            selectedPurposes = chosen
            iabVendorAdapter.notifyDataSetChanged()
        }
    }
    f.dismiss()
})
internal class ClearFilterDelegate(f: TvVendorListFilterFragment) : TvClickDelegate({
    f.filterAdapter?.selectedCategories = HashMap()
    f.filterAdapter?.notifyDataSetChanged()
    f.setPurposeMap(f.filterAdapter?.selectedCategories ?: HashMap())
    f.activity?.let { context -> TvVendorListFilterFragment.pcProperty?.clearFilterAnnouncement?.let { AccessibilityUtils.announceChange(context, it) } }
})
internal class BackIconAccessibilityDelegate(f: TvVendorListFilterFragment) : TvClickDelegate({ f.dismiss() })
