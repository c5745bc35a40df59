// Stand-in for the consent SDK's TV SDK details (cmp.ui.tv.fragments.TvSdkDetailFragment), shown beside the SDK list
// (TvSdkListDialog): the chosen SDK's name and description in the list's colours; the list hands the focus back to
// the view of the details focused last. Views are built in code.
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lansano.otpublishers.headless.Internal.Event.EventChannel
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.UI.UIProperty.PCUIProperty
import com.lansano.otpublishers.headless.UI.UIProperty.SdkListUIProperty
import com.lansano.otpublishers.headless.cmp.ui.ColorUtils
import org.json.JSONObject

class TvSdkDetailFragment : Fragment() {
    var listener: TvSdkListDialog? = null
    var sdkDetails: JSONObject? = null
    var eventListener: EventChannel? = null
    var otPublishersHeadlessSDK: OTPublishersHeadlessSDK? = null
    private var lastFocused: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val textColor = ColorUtils.getColor(Color.BLACK, pcProperty?.descriptionTextProperty?.textColor)
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(ColorUtils.getColor(Color.TRANSPARENT, sdkListUiProperty?.backgroundColor))
        }
        listOf(sdkDetails?.optString("name"), sdkDetails?.optString("description")).forEach { text ->
            root.addView(TextView(context).apply {
                this.text = text
                isFocusable = true
                setTextColor(textColor)
                setOnFocusChangeListener { view, hasFocus -> if (hasFocus) lastFocused = view }
            })
        }
        return root
    }

    fun focusLastItem() {
        (lastFocused ?: (view as? ViewGroup)?.getChildAt(0))?.requestFocus()
    }

    fun restoreFocus() = focusLastItem()

    companion object {
        @JvmField
        var pcProperty: PCUIProperty? = null

        @JvmField
        var sdkListUiProperty: SdkListUIProperty? = null
    }
}
