/*
 * Shows a JSON array of strings as a RecyclerView list, with two header rows before the strings
 * and one logo row after them. Every row inflates the same item layout, and onBindViewHolder picks
 * what a row shows from its position alone, hiding the views that row does not use. String rows
 * read the array at position minus 2 and take the given text colour. When vendorDetailsUIProperty
 * is set, applyHolderStyle then applies its description font size, text and typeface to them.
 * Header rows take their styling from uiProperty, and the footer passes the logo view to
 * CmpUiHelper with pcData's logo style.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.lansano.otpublishers.headless.R
import com.lansano.otpublishers.headless.cmp.ui.CmpUiHelper
import com.lansano.otpublishers.headless.cmp.ui.datamodels.PcDataModel
import com.lansano.otpublishers.headless.Internal.CommonUtils
import com.lansano.otpublishers.headless.Internal.Helper.ExceptionLogger
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.UI.Helper.TextViewHelper
import com.lansano.otpublishers.headless.UI.Helper.TypefaceHelper
import com.lansano.otpublishers.headless.UI.UIProperty.FontProperty
import com.lansano.otpublishers.headless.UI.UIProperty.ScreenUIProperty
import com.lansano.otpublishers.headless.UI.UIProperty.TextProperty
import org.json.JSONArray

/**
 * textColor must be a colour string that Color.parseColor accepts; a bad value throws inside a
 * bind, where the catch logs it and leaves that row partly bound.
 */
internal class IllustrationsAdapter(
    private val context: Context,
    private val jsonArray: JSONArray,
    private val textColor: String,
    private val vendorDetailsUIProperty: ScreenUIProperty?,
    private val otConfiguration: OTConfiguration?,
    private val uiProperty: ScreenUIProperty,
    private val pcData: PcDataModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val title: String = ""
    private val description: String = ""

    /**
     * getItemViewType is not overridden, so viewType is always 0 and every row, header, string or
     * footer, starts from this one layout.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.ot_pc_illustration_item, parent, false)
        return IllustrationViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The extra 3 are the description row, the title row and the footer; for example 4 strings
        // give 7 rows: 0 and 1 headers, 2 to 5 strings, 6 the logo.
        return jsonArray.length() + 3
    }

    // Row 0 holds the description, row 1 the title, the last row the powered-by logo and the rows between the illustrations.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as IllustrationViewHolder).apply {
            // A bind only hides views and never makes them visible again, so a reused holder would
            // carry hidden views into a row of another kind; turning off recycling keeps every
            // holder bound to one position.
            setIsRecyclable(false)
            try {
                // The footer test must come before the position > 1 test, since the last index
                // also passes that test; with 4 strings, position 6 matches here and never reaches
                // getString(4), which would be out of range.
                if (position == jsonArray.length() + 2) {
                    purposeText.visibility = View.GONE
                    titleView.visibility = View.GONE
                    descriptionView.visibility = View.GONE
                    CmpUiHelper.applyPoweredByLogo(
                        poweredByLogo,
                        otConfiguration,
                        pcData.poweredByLogoStyle
                    )
                } else if (position > 1) {
                    // Only the first string row hides its divider, so dividers appear between
                    // string rows and not above the first one.
                    if (position == 2) divider.visibility = View.GONE
                    headerLayout.visibility = View.VISIBLE
                    // Positions 2 through length + 1 map to indices 0 through length - 1, so this
                    // index always falls inside the array.
                    val text: String = jsonArray.getString(position - 2)
                    TextViewHelper.setTextWithContext(context, purposeText, text)
                    purposeText.setTextColor(Color.parseColor(textColor))
                    // Without vendorDetailsUIProperty the string rows keep the layout's own font
                    // and size and get only the text colour.
                    vendorDetailsUIProperty?.let {
                        applyHolderStyle(this)
                    }
                } else if (position == 0) {
                    purposeText.visibility = View.GONE
                    titleView.visibility = View.GONE
                    poweredByLogo.visibility = View.GONE
                    // An empty description hides the whole view, so the row takes no space instead
                    // of showing a blank line.
                    if (!CommonUtils.isNullOrEmpty(description)) {
                        descriptionView.visibility = View.VISIBLE
                        TextViewHelper.setTextWithContext(context, descriptionView, description)
                        descriptionView.setTextColor(Color.parseColor(textColor))
                        descriptionView.let {
                            val fontProperty: FontProperty =
                                uiProperty.detailsSummaryDescriptionTextProperty.fontProperty
                            // The typeface is chosen in order: a typeface that otConfiguration
                            // maps to fontName, then fontFamily with the configured style, and
                            // last the view's current typeface with that style.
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
                        // Done after the typeface is set; the layout's size stays when fontSize is
                        // empty.
                        applyFontSize(descriptionView, uiProperty.detailsSummaryDescriptionTextProperty)

                    } else {
                        descriptionView.visibility = View.GONE
                    }
                } else if (position == 1) {
                    purposeText.visibility = View.GONE
                    descriptionView.visibility = View.GONE
                    poweredByLogo.visibility = View.GONE
                    if (!CommonUtils.isNullOrEmpty(title)) {
                        titleView.visibility = View.VISIBLE
                        titleView.text = title
                        titleView.setTextColor(Color.TRANSPARENT)
                        // Lets screen readers such as TalkBack announce the title as a heading and
                        // move between headings.
                        ViewCompat.setAccessibilityHeading(titleView, true)
                        titleView.let {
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
                        TextViewHelper.setText(titleView, uiProperty.detailsSummaryTitleTextProperty.text)
                        applyFontSize(titleView, uiProperty.detailsSummaryTitleTextProperty)
                    } else {
                        titleView.visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
                // Catching here keeps one bad row, such as an unparseable colour or a failed JSON
                // read, from breaking the whole list; whatever was set before the failure stays on
                // the row.
                ExceptionLogger.log(
                    e,
                    StringBuilder("error while rendering purpose items in Illustrations screen "),
                    6,
                    "OneTrust"
                )
            }
        }

    }

    /**
     * Applies the description text property to a string row in three steps: font size, fallback
     * text, then typeface. A null vendorDetailsUIProperty is only logged, and each step is skipped
     * through the safe calls.
     */
    private fun applyHolderStyle(holder: IllustrationViewHolder) {
        if (vendorDetailsUIProperty == null) {
            OTLogger.log("SafeUnWrapUtil", 6, "Null value detected: vendorDetailsUIProperty")
        }
        vendorDetailsUIProperty?.apply {
            detailsSummaryDescriptionTextProperty?.let {
                applyFontSize(holder.purposeText, it)
            }
        }
        vendorDetailsUIProperty?.apply {
            detailsSummaryDescriptionTextProperty?.apply {
                // The configured text is set only on a row with no text of its own, so each
                // illustration keeps its own text.
                if (holder.purposeText.text.isEmpty()) text?.let { TextViewHelper.setText(holder.purposeText, it) }
            }
        }
        vendorDetailsUIProperty?.apply {
            detailsSummaryDescriptionTextProperty?.let {
                holder.purposeText.let { purposeText ->
                    val fontProperty = it.fontProperty
                    // Same typeface order as the header rows: the mapped font name first, then
                    // fontFamily with the style, then the style on the current typeface.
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
        }
    }

    /**
     * Looks up the six views once per inflated item; each id must exist in
     * ot_pc_illustration_item, or the non-null property fails when the holder is built.
     */
    private class IllustrationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val purposeText: TextView = itemView.findViewById(R.id.illustration_purpose_item)
        val headerLayout: RelativeLayout = itemView.findViewById(R.id.illustration_item_header)
        val divider: View = itemView.findViewById(R.id.purpose_item_divider)
        val descriptionView: TextView = itemView.findViewById(R.id.vendor_description)
        val titleView: TextView = itemView.findViewById(R.id.vendor_sdk_list_title)
        val poweredByLogo: TextView = itemView.findViewById(R.id.view_powered_by_logo)
    }

    companion object {
        /**
         * Sets the size only when fontSize is non-empty. TextView.textSize is in sp, so "16" gives
         * 16sp. A non-numeric value such as "16sp" makes toFloat throw NumberFormatException,
         * which reaches the caller's catch.
         */
        fun applyFontSize(textView: TextView, textProperty: TextProperty) {
            if (!CommonUtils.isNullOrEmpty(textProperty.fontProperty.fontSize)) {
                if (textProperty.fontProperty.fontSize == null) {
                    OTLogger.log("SafeUnWrapUtil", 6, "Null value detected: uiProperty.fontProperty.fontSize")
                }
                textProperty.fontProperty.fontSize?.let { textView.textSize = it.toFloat() }
            }
        }
    }
}
