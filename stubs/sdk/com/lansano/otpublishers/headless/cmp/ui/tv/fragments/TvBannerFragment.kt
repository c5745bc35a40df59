// Stand-in for the consent SDK's TV banner (cmp.ui.tv.fragments.TvBannerFragment), the first screen of
// TvConsentBottomSheetFragment when it opens on the banner: the preference centre's summary and the banner buttons,
// whose codes go to the bottom sheet (11 allow all, 12 reject all, 15 partners, 16 continue without accepting) and
// manage preferences, which has the sheet load the preference centre,
// also for a screen reader (the tv accessibility delegates). Views are built in code.
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import org.json.JSONObject

class TvBannerFragment : Fragment() {
    var actionListener: TvConsentBottomSheetFragment? = null
    var otConfiguration: OTConfiguration? = null
    var progressBar: View? = null

    /** The sheet the banner's buttons act on. */
    val consentBottomSheet: TvConsentBottomSheetFragment? get() = actionListener
    val preferenceCenterFragment: TvConsentBottomSheetFragment? get() = actionListener

    fun hideProgressBar() {
        progressBar?.visibility = View.GONE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val pc = JSONObject(
            context.getSharedPreferences(OTPublishersHeadlessSDK.PREFERENCES_NAME, 0).getString("OT_CMP_PC_DATA", null) ?: "{}"
        )
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        root.addView(TextView(context).apply { text = pc.optString("summaryTitle") })
        root.addView(TextView(context).apply { text = pc.optString("summaryDescription") })
        fun button(label: String, code: Int, delegate: View.AccessibilityDelegate?) = root.addView(Button(context).apply {
            text = label
            setOnClickListener { actionListener?.handleButtonClick(code) }
            accessibilityDelegate = delegate
        })
        button(pc.optString("acceptAllText"), 11, null)
        button(pc.optString("rejectAllText"), 12, BannerAccessibilityDelegate(this))
        button(pc.optString("vendorListText"), 15, ClickCallbackDelegate(this))
        button(pc.optString("closeText"), 16, ClickCallback16Delegate(this))
        root.addView(Button(context).apply {
            text = pc.optString("manageText")
            setOnClickListener { actionListener?.loadPreferenceCenterData(true) }
            accessibilityDelegate = ManagePrefsAccessibilityDelegate(this@TvBannerFragment)
        })
        progressBar = ProgressBar(context).apply { visibility = View.GONE }
        root.addView(progressBar)
        return root
    }
}
