/*
 * Shows a JSONArray of purpose groups as RecyclerView rows, each with a name, optional vendor-link
 * text, a consent switch or always-active label, and a divider. bindGroupItem reads each group's
 * local consent from the SDK to set the switch, and only then attaches a checked-change listener
 * and a click listener. The checked-change listener writes the group's own consent and emits a UI
 * event; the click listener then pushes the switch's new state down to child groups. Tapping a row
 * opens a details fragment through showSubGroupDetails. The adapter is also that fragment's
 * dismiss callback, so it can refresh rows and pass actions on to the preference center.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.lansano.otpublishers.headless.Internal.CommonUtils
import com.lansano.otpublishers.headless.Internal.Event.EventChannel
import com.lansano.otpublishers.headless.Internal.Event.UiEvent
import com.lansano.otpublishers.headless.Internal.Helper.GroupHelper
import com.lansano.otpublishers.headless.Internal.Helper.OTErrorLogger
import com.lansano.otpublishers.headless.Internal.JsonUtils
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.UI.DismissCallback
import com.lansano.otpublishers.headless.UI.Helper.TextViewHelper
import com.lansano.otpublishers.headless.UI.Helper.TypefaceHelper
import com.lansano.otpublishers.headless.UI.UIProperty.FontProperty
import com.lansano.otpublishers.headless.UI.UIProperty.PCUIProperty
import com.lansano.otpublishers.headless.UI.UIProperty.TextProperty
import com.lansano.otpublishers.headless.UI.mobiledatautils.MobileDataUtils
import com.lansano.otpublishers.headless.R
import com.lansano.otpublishers.headless.cmp.consent.ConsentManager
import com.lansano.otpublishers.headless.cmp.ui.ColorUtils
import com.lansano.otpublishers.headless.cmp.ui.datamodels.PcDataModel
import com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.PCDetailsFragment
import com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.PreferenceCenterFragment

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Rows come from groups by index, and each element must be a JSONObject with groupId, groupName
 * and consentToggleStatus; vendorsLinkedInfo and children are optional.
 */
class PurposeGroupAdapter(
    ctx: Context,
    val otPublishersHeadlessSDK: OTPublishersHeadlessSDK,
    eventListener: EventChannel?,
    callback: PreferenceCenterFragment?,
    otConfig: OTConfiguration?,
    groupMap: JSONArray,
    pcData: PcDataModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), DismissCallback {

    companion object {
        /**
         * Kept in the companion, so one value is shared by every adapter instance;
         * showSubGroupDetails hands it to the details fragment as pcDataJson.
         */
        var sParentDataDetailsJson: JSONObject = JSONObject()

        /**
         * Sends the tapped group's whole JSON as the SUBGROUP_ARRAY string, plus PARENT_POSITION
         * when it has children. It uses whichever fragment the latest bind stored in
         * detailsFragment, but the arguments come from the tapped row. If no row has been bound
         * yet, detailsFragment is null and nothing is shown.
         */
        internal fun showSubGroupDetails(
            adapter: PurposeGroupAdapter,
            adapterPos: Int,
            parentDataJson: JSONObject,
            v: View
        ) {
            // Skips the call while the fragment is already added, so a second tap before it closes
            // does not show it twice.
            if (adapter.detailsFragment == null || !adapter.detailsFragment!!.isAdded) {

                val args = Bundle()
                args.putString(
                    "SUBGROUP_ARRAY",
                    parentDataJson.toString()
                )

                // A group without a children key passes null to JsonUtils.isEmpty, and
                // PARENT_POSITION is left out of the bundle.
                if (!JsonUtils.isEmpty(parentDataJson.optJSONArray("children"))) {
                    args.putInt("PARENT_POSITION", adapterPos)
                }

                if (adapter.detailsFragment != null) {
                    adapter.detailsFragment!!.arguments = args
                }

                if (adapter.detailsFragment != null) {
                    adapter.detailsFragment!!.pcDataJson = sParentDataDetailsJson
                }
                // The adapter's context must be a FragmentActivity, or this cast throws
                // ClassCastException.
                adapter.detailsFragment?.let {
                    it.show(
                        (adapter.context as FragmentActivity).supportFragmentManager.beginTransaction().remove(it),
                        "OT_PC_DETAILS"
                    )
                }
            }
        }

        /**
         * Runs from the switch's checked-change listener. It writes the new consent for groupId,
         * logs the value read back from the SDK, sends UiEvent 7 carrying the group id and status,
         * and recolors the switch. If groupId is missing, getString throws before anything is
         * written, and the exception is only logged.
         */
        internal fun onConsentToggled(
            parentDataJson: JSONObject,
            adapter: PurposeGroupAdapter,
            holder: GroupViewHolder,
            buttonView: CompoundButton,
            isChecked: Boolean
        ) {
            try {
                val groupId = parentDataJson.getString("groupId")
                adapter.otPublishersHeadlessSDK.updatePurposeConsent(groupId, isChecked)
                OTLogger.log(
                    "OTCMP", 3, "updated consent of group : " + groupId + ":"
                            + adapter.otPublishersHeadlessSDK.getPurposeConsentLocal(groupId)
                )
                val uiEvent = UiEvent(
                    7
                )
                uiEvent.groupId = groupId
                // Turning the switch on sends consentStatus 1, and turning it off sends 0.
                uiEvent.consentStatus = if (isChecked) 1 else 0
                if (adapter.eventListener != null) {
                    adapter.eventListener.sendEvent(uiEvent)
                } else {

                    OTLogger.log(
                        "OneTrust",
                        6,
                        "Error on sending UI events, listener set was found to be null.This could be because the activity has been recreated. \n Please set listener to get UI event callbacks."
                    )
                }

                // The three color fields are always set by bindGroupItem before this listener is
                // attached, so they hold the current uiProperty values here.
                if (isChecked) TextViewHelper.setSwitchColors(
                    adapter.context,
                    holder.consentSwitch, adapter.switchTrackColor, adapter.switchOnColor
                ) else TextViewHelper.setSwitchColors(
                    adapter.context,
                    holder.consentSwitch, adapter.switchTrackColor, adapter.switchOffColor
                )
            } catch (e: JSONException) {
                OTErrorLogger.logError(e, StringBuilder("error while updating parent "), 6, "OneTrust")
            }
        }

        /**
         * Runs from the switch's click listener. CompoundButton toggles its state, firing
         * onConsentToggled, before it calls the click listener, so isChecked already holds the new
         * state here. Children listed in the group JSON go through ConsentManager, then each
         * subgroup id from GroupHelper is written with updateSDKConsentStatus. For example,
         * switching off a parent with two subgroup ids makes two calls with false.
         */
        internal fun onParentToggled(
            parentDataJson: JSONObject,
            adapter: PurposeGroupAdapter,
            holder: GroupViewHolder,
            groupId: String,
            view: View
        ) {
            try {
                if (parentDataJson.has("children")) {
                    val childItems = parentDataJson.getJSONArray("children")
                    val shouldSetConsent = holder.consentSwitch.isChecked
                    if (adapter.otPublishersHeadlessSDK != null) {
                        ConsentManager(adapter.context)
                            .updateConsent(
                                childItems,
                                shouldSetConsent,
                                false,
                                adapter.otPublishersHeadlessSDK
                            )
                    }
                }

                val shouldSetConsent = holder.consentSwitch.isChecked
                // A JSONException in either propagation step stops the remaining child updates;
                // the parent's own consent has already been written by onConsentToggled.
                val childGroupIds = GroupHelper(adapter.context).getSubGroupIds(groupId)
                for (i in 0 until childGroupIds.length()) {
                    adapter.otPublishersHeadlessSDK.updateSDKConsentStatus(
                        childGroupIds[i].toString(),
                        shouldSetConsent
                    )
                }
            } catch (e: JSONException) {
                OTErrorLogger.logError(
                    e,
                    StringBuilder("error in setting subgroup consent parent "),
                    6,
                    "OneTrust"
                )
            }
        }
    }

    val context: Context = ctx
    val eventListener: EventChannel? = eventListener
    val callback: PreferenceCenterFragment? = callback
    val otConfig: OTConfiguration? = otConfig
    /**
     * Replacing groups does not notify the RecyclerView; the caller must do that.
     */
    var groups: JSONArray = groupMap
    val pcDataConfig: PcDataModel = pcData
    val uiProperty: PCUIProperty = pcData.uiProperty

    /**
     * These are cached from uiProperty on every bind so the companion's toggle handler can reach
     * them through the adapter.
     */
    var switchTrackColor: String? = null
    var switchOnColor: String? = null
    var switchOffColor: String? = null

    /**
     * Every bind replaces this, so it always holds the fragment made by the most recent bind.
     */
    var detailsFragment: PCDetailsFragment? = null

    override fun getItemCount(): Int {
        return groups.length()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val groupHolder = holder as GroupViewHolder
        bindGroupItem(groupHolder, position)
    }

    /**
     * Looks up data by holder.adapterPosition and uses position only for the divider. If
     * adapterPosition is NO_POSITION (-1), getJSONObject throws JSONException; the catch logs it
     * and the row keeps whatever it showed before.
     */
    fun bindGroupItem(holder: GroupViewHolder, position: Int) {
        try {
            val adapterPos = holder.adapterPosition
            val groupObj = groups.getJSONObject(adapterPos)

            // Apply UI Properties
            this.switchTrackColor = this.uiProperty.switchTrackColor
            this.switchOnColor = this.uiProperty.switchOnColor
            this.switchOffColor = this.uiProperty.switchOffColor
            val showMoreIconColor = this.uiProperty.showMoreIconColor
            // A null or empty color leaves the icon with its layout tint.
            if (!CommonUtils.isNullOrEmpty(showMoreIconColor) && showMoreIconColor != null) {
                TextViewHelper.setImageColor(holder.showMoreIcon, showMoreIconColor)
            }

            val groupId = groupObj.getString("groupId")
            // Always Active Text for normal Purpose groups
            val alwaysActiveProperty = this.uiProperty.alwaysActiveTextProperty
            applyTextStyle(
                holder.alwaysActiveText,
                alwaysActiveProperty, alwaysActiveProperty.text
            )
            applyTextStyle(
                holder.groupNameText,
                this.uiProperty.purposeItemTextProperty,
                groupObj.getString("groupName")
            )

            // A missing key gives "", which hides the count. The text is cleared too, so a
            // recycled row does not keep the previous group's text.
            val vendorLinkInfo = groupObj.optString("vendorsLinkedInfo", "")
            if (!CommonUtils.isNullOrEmpty(vendorLinkInfo)) {
                holder.vendorCountText.visibility = View.VISIBLE
                applyDescriptionStyle(
                    holder.vendorCountText,
                    this.uiProperty.summaryTitleDescriptionTextProperty,
                    vendorLinkInfo
                )
            } else {
                holder.vendorCountText.text = ""
                holder.vendorCountText.visibility = View.GONE
            }

            MobileDataUtils.setLineBreakColor(this.uiProperty.dividerColor, holder.divider)
            // Logs only for the first row, so the divider color is written once per pass rather
            // than once per row.
            if (holder.adapterPosition == 0) {
                OTLogger.log("OT_Automation", 3, "setLineBreakColor PC List: " + this.uiProperty.dividerColor)
            }

            // A group without consentToggleStatus throws here, and the rest of the row is left
            // unbound.
            updateToggleVisibility(holder, adapterPos)

            // Reset all switch listeners on recycling
            holder.consentSwitch.setOnCheckedChangeListener(null)
            holder.consentSwitch.setOnClickListener(null)

            holder.consentSwitch.setContentDescription(this.uiProperty.contentDescription)
            // Links the name label to the switch for accessibility, so screen readers announce the
            // group name with the toggle.
            holder.groupNameText.labelFor = R.id.consent_switch
            // Both listeners are detached at this point, so restoring the saved state does not
            // call onConsentToggled or write consent back to the SDK.
            holder.consentSwitch.setChecked(otPublishersHeadlessSDK.getPurposeConsentLocal(groupId) == 1)
            // Only a stored value of 1 counts as on; any other value shows the switch off with the
            // off color.
            if (otPublishersHeadlessSDK.getPurposeConsentLocal(groupId) == 1) {
                TextViewHelper.setSwitchColors(
                    context,
                    holder.consentSwitch, this.switchTrackColor, this.switchOnColor
                )
            } else {
                TextViewHelper.setSwitchColors(
                    context,
                    holder.consentSwitch, this.switchTrackColor, this.switchOffColor
                )
            }

            // Each listener captures this bind's groupObj and holder, and every rebind replaces
            // them.
            holder.consentSwitch.setOnClickListener(View.OnClickListener { v: View? ->
                onParentToggled(
                    groupObj,
                    this,
                    holder,
                    groupId,
                    v!!
                )
            })

            holder.consentSwitch.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                onConsentToggled(
                    groupObj, this, holder,
                    buttonView!!, isChecked
                )
            })

            // A new details fragment is built on every bind. Setting the listener to this adapter
            // routes its dismiss actions to onUiAction.
            val args = PCDetailsFragment.getInstance(
                "OT_PC_DETAILS",
                eventListener, otConfig,
                pcDataConfig
            )

            detailsFragment = args
            args.listener = this@PurposeGroupAdapter
            args.otPublishersHeadlessSDK = this.otPublishersHeadlessSDK

            // The tap handler captures adapterPos as it was at this bind and passes it to
            // showSubGroupDetails as PARENT_POSITION.
            holder.itemView.setOnClickListener(
                View.OnClickListener { v: View -> showSubGroupDetails(this, adapterPos, groupObj, v) })


            // With 5 rows, positions 0 to 3 show the divider and position 4 hides it.
            holder.divider.visibility =
                if (position != itemCount - 1) View.VISIBLE else View.GONE
        } catch (e: JSONException) {
            OTErrorLogger.logError(e, StringBuilder("error in rendering groups "), 6, "OneTrust")
        }
    }

    /**
     * For a status of 0 or 1, the switch shows and the label goes INVISIBLE, keeping its space.
     * For a status of -1 or lower, both are hidden, and the label still takes up room.
     */
    fun updateToggleVisibility(holder: GroupViewHolder, i: Int) {
        // Status 2 shows the always-active label in place of the switch
        if (groups.getJSONObject(i).getInt(
                "consentToggleStatus"
            ) == 2) {
            holder.consentSwitch.visibility = View.GONE
            holder.alwaysActiveText.visibility = View.VISIBLE
        } else if (groups.getJSONObject(i)
                .getInt("consentToggleStatus") > -1
        ) {
            holder.alwaysActiveText.visibility = View.INVISIBLE
            holder.consentSwitch.visibility = View.VISIBLE
        } else {
            holder.alwaysActiveText.visibility = View.INVISIBLE
            holder.consentSwitch.visibility = View.GONE
        }
    }

    /**
     * There is only one view type. attachToRoot is false because RecyclerView attaches the row
     * itself.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(
            parent.context
        ).inflate(R.layout.ot_pc_list_item, parent, false)
        return GroupViewHolder(
            view
        )
    }

    /**
     * Action 4 rebinds every row, which re-reads each group's consent from the SDK. Every action,
     * including 4, is then forwarded to the preference center fragment when one was given.
     */
    override fun onUiAction(action: Int) {
        if (action == 4) {
            this.notifyItemRangeChanged(0, groups.length())
        }
        if (this.callback != null) {
            callback.onActionSelected(action)
        }
    }

    /**
     * Looks up each child view once per inflated row, and rebinds reuse them. The layout must
     * contain all six ids.
     */
    class GroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val groupNameText: TextView = itemView.findViewById(R.id.group_name)
        val vendorCountText: TextView = itemView.findViewById(R.id.group_vendor_count)
        val alwaysActiveText: TextView = itemView.findViewById(R.id.alwaysActiveText)
        val consentSwitch: SwitchCompat = itemView.findViewById(R.id.consent_switch)
        val showMoreIcon: ImageView = itemView.findViewById(R.id.show_more)
        val divider: View = itemView.findViewById(R.id.view3)
    }

    /**
     * Sets the text, color, size, alignment and visibility from property. For the typeface, a
     * configured one found by fontName wins and returns early. Otherwise fontFamily with the
     * resolved style is used, and if that is empty the style alone is applied. fontSize must parse
     * as a float.
     */
    fun applyTextStyle(textView: TextView, property: TextProperty, titleText: String?) {
        textView.text = titleText
        textView.setTextColor(
            ColorUtils.getColor(
                0, property.textColor
            )
        )
        if (!CommonUtils.isNullOrEmpty(property.fontProperty.fontSize)) {
            val fontSize = property.fontProperty.fontSize
            if (fontSize != null) {
                textView.textSize = fontSize.toFloat()
            }
        }
        TextViewHelper.applyTextAlignment(textView, property.textAlignment)
        textView.visibility = property.visibility

        val fontProperty = property.fontProperty

        if (!CommonUtils.isNullOrEmpty(fontProperty.fontName) && otConfig != null) {
            val typeface = otConfig.getOtTypeFaceMap(fontProperty.fontName)
            if (typeface != null) {
                textView.typeface = typeface
                return
            }
        }

        val textStyle = FontProperty.getTypefaceStyle(textView, fontProperty.fontStyle)

        if (!CommonUtils.isNullOrEmpty(fontProperty.fontFamily)) {
            textView.typeface = Typeface.create(fontProperty.fontFamily, textStyle)
        } else {
            TypefaceHelper.applyStyle(textView, textStyle)
        }
    }

    /**
     * Differs from applyTextStyle in three ways: the text goes through
     * TextViewHelper.applyTextContent, visibility is left to the caller, and the color is set only
     * when present. That color must be a format Color.parseColor accepts, or it throws
     * IllegalArgumentException.
     */
    fun applyDescriptionStyle(
        textView: TextView,
        property: TextProperty,
        text: String?
    ) {
        TextViewHelper.applyTextContent(context, textView, text)
        if (!property.textColor.isNullOrEmpty()) {
            textView.setTextColor(Color.parseColor(property.textColor))
        }
        if (!CommonUtils.isNullOrEmpty(property.fontProperty.fontSize)) {
            val fontSize = property.fontProperty.fontSize
            if (fontSize != null) {
                textView.textSize = fontSize.toFloat()
            }
        }
        TextViewHelper.applyTextAlignment(textView, property.textAlignment)

        val fontProperty = property.fontProperty

        // Same font precedence as applyTextStyle: a configured typeface by name, then fontFamily,
        // then style alone.
        if (!CommonUtils.isNullOrEmpty(fontProperty.fontName) && otConfig != null) {
            val typeface = otConfig.getOtTypeFaceMap(fontProperty.fontName)
            if (typeface != null) {
                textView.typeface = typeface
                return
            }
        }

        val textStyle = FontProperty.getTypefaceStyle(textView, fontProperty.fontStyle)
        if (!CommonUtils.isNullOrEmpty(fontProperty.fontFamily)) {
            textView.typeface = Typeface.create(fontProperty.fontFamily, textStyle)
        } else {
            TypefaceHelper.applyStyle(textView, textStyle)
        }
    }
}
