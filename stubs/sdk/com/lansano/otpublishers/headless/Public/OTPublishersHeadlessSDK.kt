// Stand-in for the consent SDK's public API (OTPublishersHeadlessSDK), which no registry serves. Only the members the
// app calls. It downloads nothing: start accepts the app's domain id (placeholders included) and uses the four usual
// consent groups below; the user's choices are kept in the app's SharedPreferences. The preference centre is a simple
// dialog listing the groups (the SDK's own PreferenceCenterFragment needs SDK internals that are not in the build).
package com.lansano.otpublishers.headless.Public

import android.app.AlertDialog
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.lansano.otpublishers.headless.Public.DataModel.OTSdkParams
import com.lansano.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason
import com.lansano.otpublishers.headless.Public.Response.OTResponse

class OTPublishersHeadlessSDK(context: Context) {

    private val preferences =
        context.applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    private val eventListeners = mutableListOf<OTEventListener>()

    fun addEventListener(listener: OTEventListener) {
        eventListeners.add(listener)
    }

    fun startSDK(
        domainUrl: String,
        domainIdentifier: String,
        languageCode: String,
        params: OTSdkParams?,
        callback: OTCallback?
    ) {
        if (domainUrl.isBlank() || domainIdentifier.isBlank() || languageCode.isBlank()) {
            callback?.onFailure(OTResponse(RESPONSE_ERROR, 1, "domain url, domain id and language are required", null))
            return
        }
        preferences.edit()
            .putString(KEY_DOMAIN_ID, domainIdentifier)
            .putString(KEY_LANGUAGE, languageCode)
            .putString(KEY_COUNTRY, params?.otCountryCode)
            .apply()
        callback?.onSuccess(OTResponse(RESPONSE_SUCCESS, 0, "consent groups ready (stand-in, nothing downloaded)", null))
    }

    /** True once the SDK has started and the user has not made a choice yet. */
    fun shouldShowBanner(): Boolean =
        preferences.contains(KEY_DOMAIN_ID) && !preferences.contains(KEY_CHOICE_MADE)

    /** 1 consent given, 0 not given, -1 for a group the SDK does not know. */
    fun getConsentStatusForGroupId(groupId: String): Int {
        val group = GROUPS.firstOrNull { it.id == groupId } ?: return -1
        if (group.alwaysActive) return 1
        return preferences.getInt(KEY_GROUP_PREFIX + groupId, 0)
    }

    fun showPreferenceCenterUI(activity: FragmentActivity) {
        val checked = BooleanArray(GROUPS.size) { getConsentStatusForGroupId(GROUPS[it].id) == 1 }
        val dialog = AlertDialog.Builder(activity)
            .setTitle("Privacy preference centre")
            .setMultiChoiceItems(GROUPS.map { it.name }.toTypedArray(), checked) { view, which, isChecked ->
                val group = GROUPS[which]
                if (group.alwaysActive) {
                    (view as AlertDialog).listView.setItemChecked(which, true)
                    checked[which] = true
                } else {
                    checked[which] = isChecked
                    eventListeners.forEach { it.onPreferenceCenterPurposeConsentChanged(group.id, if (isChecked) 1 else 0) }
                }
            }
            .setPositiveButton("Allow all") { _, _ ->
                saveChoices { true }
                eventListeners.forEach { it.onPreferenceCenterAcceptAll() }
            }
            .setNegativeButton("Reject all") { _, _ ->
                saveChoices { it.alwaysActive }
                eventListeners.forEach { it.onPreferenceCenterRejectAll() }
            }
            .setNeutralButton("Confirm my choices") { _, _ ->
                saveChoices { checked[GROUPS.indexOf(it)] }
                eventListeners.forEach { it.onPreferenceCenterConfirmChoices() }
            }
            .create()
        // The buttons close the dialog after their choice is saved; back closes it without a choice.
        dialog.setOnDismissListener {
            eventListeners.forEach { it.onHidePreferenceCenter() }
            eventListeners.forEach { it.allSDKViewsDismissed(null) }
        }
        dialog.show()
        eventListeners.forEach { it.onShowPreferenceCenter(OTUIDisplayReason(0, "preference centre shown")) }
    }

    private fun saveChoices(isConsented: (Group) -> Boolean) {
        val editor = preferences.edit()
        GROUPS.forEach { editor.putInt(KEY_GROUP_PREFIX + it.id, if (isConsented(it)) 1 else 0) }
        editor.putLong(KEY_CHOICE_MADE, System.currentTimeMillis()).apply()
    }

    private class Group(val id: String, val name: String, val alwaysActive: Boolean = false)

    companion object {
        private const val PREFERENCES_NAME = "com.lansano.otpublishers.headless.consent"
        private const val KEY_DOMAIN_ID = "domain_id"
        private const val KEY_LANGUAGE = "language"
        private const val KEY_COUNTRY = "country"
        private const val KEY_CHOICE_MADE = "choice_made_at"
        private const val KEY_GROUP_PREFIX = "group_"
        private const val RESPONSE_SUCCESS = "OT_SUCCESS"
        private const val RESPONSE_ERROR = "OT_ERROR"

        private val GROUPS = listOf(
            Group("C0001", "Strictly necessary", alwaysActive = true),
            Group("C0002", "Performance"),
            Group("C0003", "Functional"),
            Group("C0004", "Targeting")
        )
    }
}
