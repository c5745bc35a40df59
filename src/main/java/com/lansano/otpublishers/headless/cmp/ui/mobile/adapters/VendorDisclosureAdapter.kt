/*
 * Feeds a RecyclerView with one row per entry of the "disclosures" array in the given JSON object,
 * pairing each entry's id, type, domain, lifespan and purposes with labels from the consent model.
 * onBindViewHolder styles the row through applyStyles, makes every field visible again and clears
 * the nested purpose list, then hides each label-value pair whose data is absent, so a recycled
 * row starts from the same visible state each time. Purpose ids are mapped through the translated
 * purpose object in populatePurposes and handed to a nested PurposeListAdapter. Parsing and
 * styling errors are caught and logged, not thrown, so a row can be left partly filled.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lansano.otpublishers.headless.Internal.CommonUtils
import com.lansano.otpublishers.headless.Internal.Helper.ExceptionLogger
import com.lansano.otpublishers.headless.Internal.JsonUtils
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.UI.Helper.TextViewHelper
import com.lansano.otpublishers.headless.UI.UIProperty.ScreenUIProperty
import com.lansano.otpublishers.headless.UI.adapter.PurposeListAdapter
import com.lansano.otpublishers.headless.R
import com.lansano.otpublishers.headless.cmp.CMPFlags
import com.lansano.otpublishers.headless.cmp.ui.datamodels.ConsentDataModel

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * disclosureObj must hold a "disclosures" array, and finalTranslatedPurposeArray is keyed by
 * purpose id as a string. When labels is null, rows are still counted and inflated but
 * onBindViewHolder leaves them unstyled and unfilled.
 */
class VendorDisclosureAdapter(
    private val disclosureObj: JSONObject,
    private val detailsUIProperty: ScreenUIProperty,
    private val finalTranslatedPurposeArray: JSONObject,
    private val otConfig: OTConfiguration?,
    private val labels: ConsentDataModel?
) : RecyclerView.Adapter<VendorDisclosureAdapter.DisclosureViewHolder>() {
    /**
     * attachToRoot is false because the RecyclerView adds the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DisclosureViewHolder =
        LayoutInflater.from(parent.context)
            .inflate(R.layout.ot_vendor_disclosure_item, parent, false)
            .run { DisclosureViewHolder(this) }

    /**
     * Each bind reads the array from disclosureObj again and takes the entry at this position; a
     * missing "disclosures" key throws JSONException, which the catch below logs.
     */
    override fun onBindViewHolder(holder: DisclosureViewHolder, position: Int) {
        try {
            val disclosures = disclosureObj.getJSONArray("disclosures")
            if (null != labels) {
                applyStyles(holder)
                // Holders are reused, so pairs hidden for an earlier entry are shown again before
                // this entry decides what to hide.
                listOf(holder.idValue, holder.idLabel, holder.typeValue, holder.typeLabel,
                    holder.domainLabel, holder.domainValue, holder.lsValue, holder.lsLabel)
                    .forEach { it.visibility = View.VISIBLE }
                holder.purposeLabel.visibility = View.VISIBLE
                // Without clearing, a row whose entry has no purposes would keep showing the
                // purposes of the entry last bound to this holder.
                holder.purposeList.adapter = null
                holder.idLabel.text = labels.idLabel
                // optJSONObject gives null when the position has no entry or the entry is not an
                // object, which leads to the empty branch below.
                val thisDisclosure = disclosures.optJSONObject(position)
                // A missing, null or empty entry hides the id, type, domain and lifespan pairs.
                // The purpose list stays empty.
                if (JsonUtils.isObjectEmpty(thisDisclosure)) {
                    holder.idValue.visibility = View.GONE
                    holder.idLabel.visibility = View.GONE
                    holder.typeValue.visibility = View.GONE
                    holder.typeLabel.visibility = View.GONE
                    holder.domainLabel.visibility = View.GONE
                    holder.domainValue.visibility = View.GONE
                    holder.lsValue.visibility = View.GONE
                    holder.lsLabel.visibility = View.GONE
                } else {
                    // The identifier is preferred; when it fails the emptiness check, name is
                    // tried; when both fail, the whole id pair is hidden.
                    when {
                        !CommonUtils.isEmpty(thisDisclosure.optString("identifier")) -> {
                            holder.idValue.text = thisDisclosure.optString("identifier")
                        }
                        !CommonUtils.isEmpty(thisDisclosure.optString("name")) -> {
                            holder.idValue.text = thisDisclosure.optString("name")
                        }
                        else -> {
                            holder.idValue.visibility = View.GONE
                            holder.idLabel.visibility = View.GONE
                        }
                    }
                    holder.typeLabel.text = labels.typeLabel
                    if (!CommonUtils.isEmpty(thisDisclosure.optString("type"))) {
                        holder.typeValue.text = thisDisclosure.optString("type")
                    } else {
                        holder.typeValue.visibility = View.GONE
                        holder.typeLabel.visibility = View.GONE
                    }
                    holder.domainLabel.text = labels.domainLabel
                    // Unlike id and type, the domain pair depends only on the key being present,
                    // so a key holding an empty string still shows the label with a blank value.
                    if (thisDisclosure.has("domain")) {
                        holder.domainValue.text = thisDisclosure.optString("domain")
                    } else {
                        holder.domainLabel.visibility = View.GONE
                        holder.domainValue.visibility = View.GONE
                    }
                    holder.lsLabel.text = labels.lsLabel
                    // optLong gives 0 when the key is missing or not numeric, so the lifespan pair
                    // is always shown for a non-empty entry.
                    val maxAgeSeconds = thisDisclosure.optLong("maxAgeSeconds")
                    holder.lsValue.text = CMPFlags.formatMaxAge(maxAgeSeconds, labels)
                    holder.purposeLabel.text = labels.purposeLabel
                    val purposeIdx = thisDisclosure.optJSONArray("purposes")
                    // With no "purposes" array, the purpose label shows and the list stays empty
                    // for this row.
                    if (null != purposeIdx) {
                        populatePurposes(holder, purposeIdx)
                    }
                }
            }
        } catch (e: Exception) {
            // Fields set before the failure keep their values, and later fields keep what the
            // reused holder last had.
            ExceptionLogger.log(
                e,
                StringBuilder("Error on populating disclosures, err : "),
                6,
                "OneTrust"
            )
        }
    }

    /**
     * The count comes from the same array onBindViewHolder reads, so positions always stay within
     * it; a missing array yields 0 rows instead of a crash.
     */
    override fun getItemCount(): Int {
        return try {
            disclosureObj.getJSONArray("disclosures").length()
        } catch (e: JSONException) {
            OTLogger.log("OneTrust", 6, "Error on populating disclosures")
            0
        }
    }

    /**
     * Looks up all ten views once per inflated row so binding does not search the view tree again.
     */
    class DisclosureViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val purposeLabel: TextView = itemView.findViewById(R.id.disclosure_purpose_label)
        val idLabel: TextView = itemView.findViewById(R.id.disclosure_id_label)
        val lsLabel: TextView = itemView.findViewById(R.id.disclosure_ls_label)
        val domainLabel: TextView = itemView.findViewById(R.id.disclosure_domain_label)
        val typeLabel: TextView = itemView.findViewById(R.id.disclosure_type_label)
        val idValue: TextView = itemView.findViewById(R.id.disclosure_id_val)
        val typeValue: TextView = itemView.findViewById(R.id.disclosure_type_val)
        val lsValue: TextView = itemView.findViewById(R.id.disclosure_ls_val)
        val domainValue: TextView = itemView.findViewById(R.id.disclosure_domain_val)
        val purposeList: RecyclerView = itemView.findViewById(R.id.disclosure_purpose_listview)
    }

    /**
     * Holds no state: the holder and the screen property come in as arguments, and the text
     * property's size goes to the nine text views through TextViewHelper.
     */
    object DisclosureStyles {
        fun applyFontSize(
            holder: DisclosureViewHolder,
            detailsUIProperty: ScreenUIProperty
        ) {
            val fontSize = detailsUIProperty.textProperty.size
            TextViewHelper.applyFontSize(holder.idLabel, fontSize)
            TextViewHelper.applyFontSize(holder.idValue, fontSize)
            TextViewHelper.applyFontSize(holder.typeLabel, fontSize)
            TextViewHelper.applyFontSize(holder.typeValue, fontSize)
            TextViewHelper.applyFontSize(holder.domainLabel, fontSize)
            TextViewHelper.applyFontSize(holder.domainValue, fontSize)
            TextViewHelper.applyFontSize(holder.lsLabel, fontSize)
            TextViewHelper.applyFontSize(holder.lsValue, fontSize)
            TextViewHelper.applyFontSize(holder.purposeLabel, fontSize)
        }
    }

    /**
     * Size is applied three times in order, first directly from the font property, then through
     * DisclosureStyles, then with the font property via TextViewHelper, so a later step may
     * override an earlier one. Color is read inside the block but applied after it. A failure at
     * any step skips every step after it.
     */
    fun applyStyles(holder: DisclosureViewHolder) {
        try {
            var color = ""

            detailsUIProperty?.let {
                val textProperty = it.textProperty
                if (!CommonUtils.isEmpty(textProperty.text)) {
                    textProperty.text?.let { text -> color = text }
                }

                // The size string is converted with toFloat, so "14" gives 14f in sp units; a
                // non-numeric string throws NumberFormatException, which the catch logs, and the
                // color is then never applied.
                if (!CommonUtils.isEmpty(detailsUIProperty.textProperty.fontProperty.size)) {
                    val textSize = detailsUIProperty.textProperty.fontProperty.size?.toFloat()
                    if (textSize != null) {
                        holder.idLabel.textSize = textSize
                        holder.idValue.textSize = textSize
                        holder.typeLabel.textSize = textSize
                        holder.typeValue.textSize = textSize
                        holder.domainLabel.textSize = textSize
                        holder.domainValue.textSize = textSize
                        holder.lsLabel.textSize = textSize
                        holder.lsValue.textSize = textSize
                        holder.purposeLabel.textSize = textSize
                    }
                }

                DisclosureStyles.applyFontSize(holder, detailsUIProperty)

                val fontProperty = detailsUIProperty.textProperty.fontProperty
                TextViewHelper.applyFontProperty(holder.idLabel, fontProperty, otConfig)
                TextViewHelper.applyFontProperty(holder.idValue, fontProperty, otConfig)
                TextViewHelper.applyFontProperty(holder.typeLabel, fontProperty, otConfig)
                TextViewHelper.applyFontProperty(holder.typeValue, fontProperty, otConfig)
                TextViewHelper.applyFontProperty(holder.domainLabel, fontProperty, otConfig)
                TextViewHelper.applyFontProperty(holder.domainValue, fontProperty, otConfig)
                TextViewHelper.applyFontProperty(holder.lsLabel, fontProperty, otConfig)
                TextViewHelper.applyFontProperty(holder.lsValue, fontProperty, otConfig)
                TextViewHelper.applyFontProperty(holder.purposeLabel, fontProperty, otConfig)
            }

            // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException
            // on anything else; a bad string fails on the first view, leaving all nine views with
            // their previous colors.
            if (!CommonUtils.isEmpty(color)) {
                holder.idLabel.setTextColor(Color.parseColor(color))
                holder.idValue.setTextColor(Color.parseColor(color))
                holder.typeLabel.setTextColor(Color.parseColor(color))
                holder.typeValue.setTextColor(Color.parseColor(color))
                holder.domainLabel.setTextColor(Color.parseColor(color))
                holder.domainValue.setTextColor(Color.parseColor(color))
                holder.lsLabel.setTextColor(Color.parseColor(color))
                holder.lsValue.setTextColor(Color.parseColor(color))
                holder.purposeLabel.setTextColor(Color.parseColor(color))
            }
        } catch (e: Exception) {
            ExceptionLogger.log(
                e,
                StringBuilder("Error while applying styles to Vendor disclosures, err : "),
                6,
                "OneTrust"
            )
        }
    }

    /**
     * purposeIdx holds purpose ids whose string form is a key in finalTranslatedPurposeArray. A
     * non-numeric id makes getInt throw, and an id with no translation makes getJSONObject throw;
     * either exception reaches the catch in onBindViewHolder, which leaves the label visible and
     * the list empty.
     */
    fun populatePurposes(holder: DisclosureViewHolder, purposeIdx: JSONArray) {
        // Only the label is hidden when there are no purpose ids or no translations; the caller
        // has already cleared the list's adapter.
        if (JsonUtils.isArrayEmpty(purposeIdx) || JsonUtils.isObjectEmpty(finalTranslatedPurposeArray)) {
            holder.purposeLabel.visibility = View.GONE
        } else {
            // Translations are added in the order the ids appear in the entry.
            val purposesList = JSONArray()
            // Only purpose ids up to 10 are looked up in the translations
            for (i in 0 until purposeIdx.length()) {
                // The id is compared as an int but looked up by the string form of the raw
                // element, so 3 and "3" both find key "3".
                if (purposeIdx.getInt(i) <= 10) {
                    purposesList.put(
                        finalTranslatedPurposeArray.getJSONObject(
                            purposeIdx.get(i).toString()
                        )
                    )
                }
            }
            // The text color string is passed on, or an empty string when it is empty, so the
            // nested adapter gets the same color as the row's own text.
            detailsUIProperty?.textProperty?.let { textProperty ->
                holder.purposeList.adapter = PurposeListAdapter(
                    purposesList,
                    textProperty.text.takeIf { !CommonUtils.isEmpty(it) } ?: "",
                    detailsUIProperty,
                    otConfig,
                    null,
                    null
                )
            }
            // A new vertical LinearLayoutManager is set on every bind where purposes are shown,
            // after the adapter is attached.
            holder.purposeList.layoutManager = LinearLayoutManager(holder.purposeList.context)
        }
    }

    companion object {
        /**
         * Compile-time constant 0, reachable as VendorDisclosureAdapter.DEFAULT_VALUE.
         */
        const val DEFAULT_VALUE = 0
    }
}
