/*
 * Shows preference-center groups as a focusable TV list, one row per JSON object in a JSONArray,
 * and reports focus and key events to a PreferenceCenterListener. bindGroup gives each row its
 * name and menu colors, then attaches focus and key listeners. When a row gains focus,
 * dispatchSelection tells the listener at once if no accessibility manager is enabled. Otherwise
 * it posts a scroll to that row and notifies the listener after a short delay. A right key press
 * stores focusedPosition, and a row re-attached at that position takes focus again.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.adapters

import android.app.UiModeManager
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.accessibility.AccessibilityManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.lansano.otpublishers.headless.Internal.Helper.OTErrorLogger
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.UI.Helper.ButtonPropertyHelper
import com.lansano.otpublishers.headless.UI.Helper.TextViewHelper
import com.lansano.otpublishers.headless.UI.TVUI.adapter.ContextServiceHelper
import com.lansano.otpublishers.headless.UI.TVUI.adapter.UiModeServiceHelper
import com.lansano.otpublishers.headless.UI.UIProperty.ColorProperty
import com.lansano.otpublishers.headless.UI.UIProperty.PCUIProperty
import com.lansano.otpublishers.headless.ViewIds
import com.lansano.otpublishers.headless.LayoutIds
import com.lansano.otpublishers.headless.accessibility.AccessibilityUtils
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.PreferenceCenterListener

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Each element of groupMap must be a JSONObject with a "groupName" string;
 * otPCUIProperty.menuProperty supplies every color string used here.
 */
class GroupsAdapter(

    val context: FragmentActivity,
    val groupMap: JSONArray,
    val listener: PreferenceCenterListener,
    val otPCUIProperty: PCUIProperty
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is written only by the right-key handler and read when a row is attached, so it starts
     * at the first row.
     */
    var focusedPosition = 0


    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // The cast always holds because onCreateViewHolder creates only GroupViewHolder instances.
        super.onViewAttachedToWindow(holder as GroupViewHolder)
        // Rows that scroll off and back, or are recreated, give focus back to the last row opened
        // with the right key.
        if (holder.adapterPosition == focusedPosition) {
            holder.itemView.requestFocus()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        GroupViewHolder(
            LayoutInflater.from(parent.context).inflate(
                LayoutIds.group_item_tv_wcag,
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        bindGroup(holder as GroupViewHolder)

    /**
     * Called from the focus listener each time a row gains focus, so the listener may be told
     * about the same group repeatedly.
     */
    fun dispatchSelection(
        holder: GroupViewHolder,
        adapterPosition: Int,
        groupObject: JSONObject
    ) {
        // When accessibility is enabled, notify the listener only after the list
        // has scrolled to the focused item.
        if (AccessibilityUtils.getEnabledAccessibilityManager(context) == null) {
            listener.onGroupSelected(groupObject, adapterPosition)
            return
        }

        // If the row is no longer bound to a position, nothing is posted and the listener is not
        // told about this focus change.
        if (adapterPosition != RecyclerView.NO_POSITION) {
            // Posting lets the current focus and layout pass finish, and the attach check drops
            // rows recycled in the meantime.
            holder.itemView.post {
                if (holder.itemView.isAttachedToWindow) {
                    scrollToGroup(holder, holder.itemView.parent, adapterPosition, groupObject)
                }
            }
        }
    }

    /**
     * If the parent is a RecyclerView, the listener fires about SCROLL_TO_ITEM_DELAY_MS after the
     * smooth scroll starts, not when it ends. If it is not, the listener fires at once.
     */
    fun scrollToGroup(
        holder: GroupViewHolder,
        parent: ViewParent?,
        adapterPosition: Int,
        groupObject: JSONObject
    ) {
        if (parent is RecyclerView) {
            parent.smoothScrollToPosition(adapterPosition)
            holder.itemView.postDelayed(
                { listener.onGroupSelected(groupObject, adapterPosition) },
                SCROLL_TO_ITEM_DELAY_MS.toLong(),
            )
            return
        }

        listener.onGroupSelected(groupObject, adapterPosition)
    }

    override fun getItemCount(): Int = groupMap.length()

    /**
     * Holds the name and layout views of a group item.
     */
    class GroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val groupName: TextView = itemView.findViewById(ViewIds.tv_grp_name)
        val groupLayout: LinearLayout = itemView.findViewById(ViewIds.tv_grp_layout)
    }

    /**
     * Binds a group item: sets its name and colors and handles its focus and key events.
     *
     * @param holder model for holding views for a Group item
     *
     */
    fun bindGroup(holder: GroupViewHolder) {

        try {

            val getGroupUIProperty: ColorProperty = otPCUIProperty.menuProperty

            // The position is read at bind time. If it is NO_POSITION (-1) or out of range,
            // getJSONObject throws a JSONException, which the catch below logs, and the row keeps
            // its old listeners.
            val adapterPosition: Int = holder.adapterPosition
            holder.itemView.isFocusable = true

            // fetch the group at this position
            val groupObject = groupMap.getJSONObject(adapterPosition)

            // set colors and name for group item
            holder.groupName.setTextColor(Color.parseColor(getGroupUIProperty.textColor))
            holder.groupLayout.setBackgroundColor(Color.parseColor(getGroupUIProperty.backgroundColor))

            TextViewHelper.setText(
                holder.groupLayout.context,
                holder.groupName, groupObject.getString("groupName")
            )

            // Focus gained uses the focused colors and focus lost restores the normal ones. So the
            // selected colors set by the right key last only until focus leaves the row.
            holder.itemView.setOnFocusChangeListener { v, hasFocus: Boolean ->
                if (hasFocus) {
                    // holder.adapterPosition is read again when focus arrives, while groupObject
                    // is the object captured at bind time.
                    dispatchSelection(holder, holder.adapterPosition, groupObject)
                    holder.groupLayout.setBackgroundColor(Color.parseColor(getGroupUIProperty.focusedBackgroundColor))
                    holder.groupName.setTextColor(Color.parseColor(getGroupUIProperty.focusedTextColor))
                } else {
                    holder.groupLayout.setBackgroundColor(Color.parseColor(getGroupUIProperty.backgroundColor))
                    holder.groupName.setTextColor(Color.parseColor(getGroupUIProperty.textColor))
                }
            }

            // The event must not be null, because the not-null assertion throws otherwise. Each
            // check passes the key through ButtonPropertyHelper.mapKeyCode before comparing it.
            holder.itemView.setOnKeyListener { v: View?, keyCode: Int, event: KeyEvent? ->
                if (ButtonPropertyHelper.mapKeyCode(
                        keyCode,
                        event!!
                    ) == KeyEvent.KEYCODE_DPAD_RIGHT
                ) {
                    // The row opened to the details pane is stored before the listener moves focus
                    // there. The key is consumed so default focus search does not also run.
                    focusedPosition = holder.adapterPosition
                    listener.focusGroupDetails(focusedPosition)
                    holder.groupLayout.setBackgroundColor(Color.parseColor(getGroupUIProperty.selectedBackgroundColor))
                    holder.groupName.setTextColor(Color.parseColor(getGroupUIProperty.selectedTextColor))
                    return@setOnKeyListener true
                }
                // A mapped code of 24 refreshes the listener's list adapter but is not consumed,
                // so the checks below still run for it.
                if (ButtonPropertyHelper.mapKeyCode(
                        keyCode,
                        event
                    ) == 24
                ) {
                    listener.listAdapter?.notifyDataSetChanged()
                }

                // The center key is forwarded to the child fragment if one exists and is consumed
                // whether or not it does.
                if (ButtonPropertyHelper.mapKeyCode(
                        keyCode,
                        event
                    ) == KeyEvent.KEYCODE_DPAD_CENTER
                ) {
                    // Consume the DPAD center key event so it is not passed on
                    listener.childFragment?.onKeyCodeReceived(KeyEvent.KEYCODE_DPAD_CENTER)
                    return@setOnKeyListener true
                }
                // Only on the last row, a mapped code of 26 keeps focus on that row and consumes
                // the key.
                if (holder.adapterPosition == groupMap.length() - 1) {
                    if (ButtonPropertyHelper.mapKeyCode(
                            keyCode,
                            event
                        ) == 26
                    ) {
                        holder.itemView.requestFocus()
                        return@setOnKeyListener true
                    }
                }
                // Every other key returns false, so the system's default handling runs.
                false
            }
            setFocusNeighbors(holder)
        } catch (e: JSONException) {
            // Catches bad JSON from getJSONObject or getString and logs it, so one bad group does
            // not stop the list from rendering.
            OTErrorLogger.log(e, StringBuilder("TV PC: error in rendering groups "), 6, "OneTrust")
        } catch (e: StringIndexOutOfBoundsException) {
            OTLogger.log(
                "OneTrust",
                6,
                "TV PC: error in rendering groups due to corrupted data,  $e"
            )
        }
    }

    /**
     * The right-focus target is set only when accessibility is enabled and isFireTv is false. In
     * every other case nextFocusRightId is left unchanged.
     */
    fun setFocusNeighbors(holder: GroupViewHolder) {
        // With accessibility enabled, right focus goes to a fixed target, except on Fire TV.
        val accessibilityManager = ContextServiceHelper.getSystemService(
            context,
            "context",
            context,
            "context",
            "accessibility"
        ) as AccessibilityManager
        if (accessibilityManager.isEnabled) {
            val uiModeManager = UiModeServiceHelper.getSystemService(
                context,
                "context",
                "uimode",
                "null cannot be cast to non-null type android.app.UiModeManager"
            ) as UiModeManager
            val isFireTv =
                uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION &&
                    Build.MANUFACTURER.equals("Amazon", ignoreCase = true)
            if (!isFireTv)
                holder.itemView.nextFocusRightId = ViewIds.next_focus_right_target
        }
        // Only the first row sends up-focus to the fixed target. Other rows are reset to NO_ID, so
        // a holder recycled from position 0 does not keep that target.
        if (holder.adapterPosition == 0) holder.itemView.nextFocusUpId = ViewIds.next_focus_up_target
        else holder.itemView.nextFocusUpId = View.NO_ID
    }

    companion object {
        /**
         * The delay is in milliseconds and is converted to Long for postDelayed.
         */
        private const val SCROLL_TO_ITEM_DELAY_MS = 50
    }
}
