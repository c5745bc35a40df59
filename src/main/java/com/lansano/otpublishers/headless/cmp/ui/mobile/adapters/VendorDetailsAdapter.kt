/*
 * Shows a vendor's purposes, a JSON array of strings, as a RecyclerView list with a description
 * row and a title row first and an empty last row. Each bind chooses the row kind from its
 * position and hides the views that kind does not use. Purpose rows take their text from the array
 * at position minus 2, have the text colour applied to both the text and its compound drawables,
 * and get the description styling through applyHolderStyle when vendorDetailsUIProperty is
 * present. Header rows take their fonts from uiProperty, and the nullable title and description
 * hide their rows when null or empty.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.lansano.otpublishers.headless.LayoutIds
import com.lansano.otpublishers.headless.ViewIds
import com.lansano.otpublishers.headless.Internal.CommonUtils
import com.lansano.otpublishers.headless.Internal.Helper.ExceptionLogger
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.UI.Helper.TextViewHelper
import com.lansano.otpublishers.headless.UI.Helper.TypefaceHelper
import com.lansano.otpublishers.headless.UI.UIProperty.FontProperty
import com.lansano.otpublishers.headless.UI.UIProperty.ScreenUIProperty
import com.lansano.otpublishers.headless.UI.UIProperty.TextProperty
import org.json.JSONArray
import kotlin.text.toFloatOrNull

/**
 * textColor is parsed with Color.parseColor on purpose rows and the description row without an
 * empty check, so an invalid value is logged by the bind's catch and leaves that row unstyled.
 */
internal class VendorDetailsAdapter(
    private val context: Context,
    private val jsonArray: JSONArray,
    private val textColor: String,
    private val vendorDetailsUIProperty: ScreenUIProperty?,
    private val otConfiguration: OTConfiguration?,
    private val title: String?,
    private val uiProperty: ScreenUIProperty,
    private val description: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // All rows share this layout, because no viewType is used to tell them apart.
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.vendorPurposeLayout, parent, false)
        return VendorDetailsViewHolder(view)
    }

    override fun getItemCount(): Int {
        // Two header rows and one blank trailing row wrap the purposes; for example 2 purposes
        // give 5 rows: 0 description, 1 title, 2 and 3 purposes, 4 blank.
        return jsonArray.length() + 3
    }

    // Row 0 holds the description, row 1 the title, the last row stays empty and the rows between hold the purposes.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as VendorDetailsViewHolder).apply {
            // Binds hide views without restoring them, so holders are kept off the recycle pool to
            // keep a hidden view from showing up in another row kind.
            setIsRecyclable(false)
            try {
                // Checked before position > 1 so that the last index is not read as a purpose at
                // index length, which JSONArray.getString would reject.
                if (position == jsonArray.length() + 2) {
                    purposeText.visibility = View.GONE
                    sdkListTitleView.visibility = View.GONE
                    descriptionView.visibility = View.GONE
                } else if (position > 1) {
                    purposeText.text = jsonArray.getString(position - 2)
                    purposeText.setTextColor(Color.parseColor(textColor))
                    // Tinting follows the text colour so any icons set on the purpose text match
                    // it.
                    DrawableTint.setDrawableTint(purposeText, textColor)
                    vendorDetailsUIProperty?.let {
                        applyHolderStyle(this)
                    }
                } else if (position == 0) {
                    purposeText.visibility = View.GONE
                    sdkListTitleView.visibility = View.GONE
                    poweredByLogo.visibility = View.GONE
                    // The description row is shown only for non-empty text and is otherwise
                    // collapsed to take no space.
                    if (!CommonUtils.isNullOrEmpty(description)) {
                        descriptionView.visibility = View.VISIBLE
                        TextViewHelper.setTextWithContext(context, descriptionView, description)
                        descriptionView.setTextColor(Color.parseColor(textColor))
                        descriptionView.let {
                            val fontProperty: FontProperty =
                                uiProperty.detailsSummaryDescriptionTextProperty.fontProperty
                            // The typeface comes from the otConfiguration map for fontName when
                            // present, then from fontFamily with the style, then from the current
                            // typeface with the style.
                            val otTypeface = if (!CommonUtils.isNullOrEmpty(fontProperty.fontName)) {
                                otConfiguration?.getOtTypeFaceMap(fontProperty.fontName)
                            } else {
                                null
                            }
                            if (otTypeface != null) {
                                it.typeface = otTypeface
                            } else {
                                val style = FontProperty.getTypefaceStyle(it, fontProperty.textStyle)
                                if (!CommonUtils.isNullOrEmpty(fontProperty.fontFamily)) {
                                    it.typeface = Typeface.create(fontProperty.fontFamily, style)
                                } else {
                                    it.typeface = Typeface.create(it.typeface, style)
                                }
                            }
                        }
                        TextViewHelper.setText(descriptionView, uiProperty.detailsSummaryDescriptionTextProperty.text)
                        applyFontSize(descriptionView, uiProperty.detailsSummaryDescriptionTextProperty)

                    } else {
                        descriptionView.visibility = View.GONE
                    }
                } else if (position == 1) {
                    purposeText.visibility = View.GONE
                    descriptionView.visibility = View.GONE
                    poweredByLogo.visibility = View.GONE
                    if (!CommonUtils.isNullOrEmpty(title)) {
                        sdkListTitleView.visibility = View.VISIBLE
                        sdkListTitleView.text = title
                        // Unlike the other rows, the title skips parseColor on an empty textColor,
                        // so an empty colour leaves the layout's colour instead of throwing.
                        if (textColor.isNotEmpty()) {
                            sdkListTitleView.setTextColor(Color.parseColor(textColor))
                        }
                        // Marks the title as a heading for accessibility services.
                        ViewCompat.setAccessibilityHeading(sdkListTitleView, true)
                        sdkListTitleView.let {
                            val fontProperty: FontProperty =
                                uiProperty.detailsSummaryTitleTextProperty.fontProperty
                            val otTypeface = if (!CommonUtils.isNullOrEmpty(fontProperty.fontName)) {
                                otConfiguration?.getOtTypeFaceMap(fontProperty.fontName)
                            } else {
                                null
                            }
                            if (otTypeface != null) {
                                it.typeface = otTypeface
                            } else {
                                val style = FontProperty.getTypefaceStyle(it, fontProperty.textStyle)
                                if (!CommonUtils.isNullOrEmpty(fontProperty.fontFamily)) {
                                    it.typeface = Typeface.create(fontProperty.fontFamily, style)
                                } else {
                                    it.typeface = Typeface.create(it.typeface, style)
                                }
                            }
                        }
                        TextViewHelper.setText(sdkListTitleView, uiProperty.detailsSummaryTitleTextProperty.text)
                        applyFontSize(sdkListTitleView, uiProperty.detailsSummaryTitleTextProperty)
                    } else {
                        sdkListTitleView.visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
                // Exceptions from colour parsing, JSON reads or font lookup end the bind for this
                // row only; the list keeps rendering.
                ExceptionLogger.log(
                    e,
                    StringBuilder("error while rendering purpose items in Vendor detail screen "),
                    6,
                    "OneTrust"
                )
            }
        }

    }

    /**
     * The whole body runs only when both vendorDetailsUIProperty and its description property are
     * present. It applies the size, then the configured text only if the row has none of its own,
     * so a purpose string bound earlier is kept, and then the typeface.
     */
    private fun applyHolderStyle(holder: VendorDetailsViewHolder) {
        vendorDetailsUIProperty?.detailsSummaryDescriptionTextProperty?.let { textProperty ->
            applyFontSize(holder.purposeText, textProperty)
            if (holder.purposeText.text.isEmpty()) {
                TextViewHelper.setText(holder.purposeText, textProperty.text)
            }
            val fontProperty: FontProperty = textProperty.fontProperty
            val purposeText = holder.purposeText
            val otTypeface = if (!CommonUtils.isNullOrEmpty(fontProperty.fontName)) {
                otConfiguration?.getOtTypeFaceMap(fontProperty.fontName)
            } else {
                null
            }
            if (otTypeface != null) {
                purposeText.typeface = otTypeface
            } else {
                val style = FontProperty.getTypefaceStyle(purposeText, fontProperty.textStyle)
                if (!CommonUtils.isNullOrEmpty(fontProperty.fontFamily)) {
                    purposeText.typeface = Typeface.create(fontProperty.fontFamily, style)
                } else {
                    TypefaceHelper.applyTypefaceStyle(purposeText, style)
                }
            }
        }
    }

    /**
     * The four ids must exist in LayoutIds.vendorPurposeLayout, or building the holder fails on a
     * non-null property.
     */
    private class VendorDetailsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val purposeText: TextView = itemView.findViewById(ViewIds.vdPurposeItem)
        val descriptionView: TextView = itemView.findViewById(ViewIds.vendorDescription)
        val sdkListTitleView: TextView = itemView.findViewById(ViewIds.vendorSdkListTitle)
        val poweredByLogo: TextView = itemView.findViewById(ViewIds.viewPoweredByLogo)
    }

    companion object {
        const val DEFAULT_VALUE = 0
        /**
         * Null, empty or non-numeric sizes such as "14sp" become null through toFloatOrNull and
         * leave the size unchanged; "18" sets 18sp.
         */
        fun applyFontSize(textView: TextView, textProperty: TextProperty) {
            textProperty.fontProperty.fontSize?.takeIf { it.isNotEmpty() }?.toFloatOrNull()?.let { fontSize ->
                textView.textSize = fontSize
            }
        }
    }

    /**
     * Loops over the four relative compound drawables (start, top, end, bottom) and skips empty
     * slots through the safe call. SRC_IN keeps each drawable's shape and alpha and replaces its
     * colour with the parsed one, and an invalid colour string throws from Color.parseColor.
     */
    abstract class DrawableTint {
        companion object {
            fun setDrawableTint(view: TextView, color: String) {
                for (drawable in view.compoundDrawablesRelative) {
                    drawable?.colorFilter = PorterDuffColorFilter(
                        Color.parseColor(color),
                        PorterDuff.Mode.SRC_IN
                    )
                }
            }
        }
    }
}
