// Stand-in for the consent SDK's public API (OTPublishersHeadlessSDK), which no registry serves. Only the members the
// app and the SDK's own screens (com.lansano...cmp.ui) call. It downloads nothing: start accepts the app's domain id
// (placeholders included) and loads the consent groups, the preference-centre texts and the vendors from
// consent-data.json beside this file (a class-path resource, or the app's assets). Everything is kept where the SDK's
// screens read it: the SharedPreferences file OT_CMP_DEFAULT_USER (OT_CMP_PC_GROUPS, OT_CMP_PC_DATA, the saved
// consent per group in OT_CMP_CONSENT_STATUS_MAP). Toggles made on the screens are pending until saveConsent.
package com.lansano.otpublishers.headless.Public

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.content.SharedPreferences
import androidx.fragment.app.FragmentActivity
import com.lansano.otpublishers.headless.Public.DataModel.OTSdkParams
import com.lansano.otpublishers.headless.Public.DataModel.OTVendorUtils
import com.lansano.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason
import com.lansano.otpublishers.headless.Public.Response.OTResponse
import com.lansano.otpublishers.headless.Internal.Event.EventChannel
import com.lansano.otpublishers.headless.Internal.Helper.UcpHandler
import com.lansano.otpublishers.headless.UI.TVUI.adapter.UiModeServiceHelper
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.TvConsentBottomSheetFragment
import com.lansano.otpublishers.headless.cmp.ucp.ui.fragments.PurposesDialogFragment
import com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.PreferenceCenterFragment
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

class OTPublishersHeadlessSDK(context: Context) {

    private val appContext = context.applicationContext
    private val preferences: SharedPreferences =
        appContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /** The data subject id shown (and copied) in the preference centre. */
    val currentActiveProfile: String
        get() = preferences.getString(KEY_PROFILE_ID, null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString(KEY_PROFILE_ID, it).apply() }

    fun addEventListener(listener: OTEventListener) {
        if (listener !in eventListeners) eventListeners.add(listener)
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
        val data = try {
            JSONObject(readConsentData())
        } catch (e: Exception) {
            callback?.onFailure(OTResponse(RESPONSE_ERROR, 2, "consent data could not be read: ${e.message}", null))
            return
        }
        preferences.edit()
            .putString(KEY_DOMAIN_ID, domainIdentifier)
            .putString(KEY_LANGUAGE, languageCode)
            .putString(KEY_COUNTRY, params?.otCountryCode)
            .putString(KEY_PC_GROUPS, data.getJSONArray("groups").toString())
            .putString(KEY_PC_DATA, data.getJSONObject("pcData").toString())
            .putString(KEY_VENDORS, data.getJSONArray("vendors").toString())
            .apply()
        callback?.onSuccess(OTResponse(RESPONSE_SUCCESS, 0, "consent data loaded (stand-in, nothing downloaded)", null))
    }

    private fun readConsentData(): String {
        val stream = OTPublishersHeadlessSDK::class.java.getResourceAsStream(DATA_FILE)
            ?: appContext.assets.open(DATA_FILE)
        return stream.bufferedReader().use { it.readText() }
    }

    /** True once the SDK has started and the user has not saved a choice yet. */
    fun shouldShowBanner(): Boolean =
        preferences.contains(KEY_PC_GROUPS) && !preferences.contains(KEY_CHOICE_MADE)

    /** The saved consent: 1 given, 0 not given, -1 for a group the SDK does not know. */
    fun getConsentStatusForGroupId(groupId: String): Int {
        val group = findGroup(groupId) ?: return -1
        if (isAlwaysActive(group)) return 1
        return savedMap(KEY_CONSENT_MAP).optInt(groupId, 0)
    }

    /**
     * The preference centre: on a television (UI mode, as the TV screens' UiModeServiceHelper reads it) the TV one,
     * opened straight on the preference centre, else the mobile one.
     */
    fun showPreferenceCenterUI(activity: FragmentActivity) {
        val uiMode = UiModeServiceHelper.getSystemService(activity, "context", Context.UI_MODE_SERVICE,
            "null cannot be cast to non-null type android.app.UiModeManager") as UiModeManager
        if (uiMode.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            val fragment = TvConsentBottomSheetFragment()
            fragment.currentScreen = 1
            fragment.otPublishersSdk = this
            fragment.eventListener = EventChannel()
            fragment.show(activity.supportFragmentManager, PREFERENCE_CENTER_TAG)
        } else {
            val fragment = PreferenceCenterFragment()
            fragment.headlessSdk = this
            fragment.show(activity.supportFragmentManager, PREFERENCE_CENTER_TAG)
        }
        eventListeners.toList().forEach { it.onShowPreferenceCenter(OTUIDisplayReason(0, "preference centre shown")) }
    }

    /** The universal-consent purposes dialog (PurposesDialogFragment); the app itself does not call it. */
    fun showConsentPurposesUI(activity: FragmentActivity) {
        val fragment = PurposesDialogFragment()
        fragment.show(activity.supportFragmentManager, PURPOSES_TAG)
    }

    fun getUcpHandler(): UcpHandler = UcpHandler(this)

    /** The consent groups loaded at start, in their file order. */
    fun getGroups(): List<JSONObject> = groups()

    /** The consent the screens show: a pending toggle first, then the saved value. */
    fun getPurposeConsentLocal(groupId: String): Int {
        val group = findGroup(groupId) ?: return -1
        if (isAlwaysActive(group)) return 1
        val pending = savedMap(KEY_PENDING_CONSENT_MAP)
        return if (pending.has(groupId)) pending.getInt(groupId) else savedMap(KEY_CONSENT_MAP).optInt(groupId, 0)
    }

    fun updatePurposeConsent(groupId: String, consent: Boolean) {
        val group = findGroup(groupId) ?: return
        if (isAlwaysActive(group)) return
        putInMap(KEY_PENDING_CONSENT_MAP, groupId, if (consent) 1 else 0)
    }

    fun getPurposeLegitInterestLocal(groupId: String): Int {
        val pending = savedMap(KEY_PENDING_LI_MAP)
        return if (pending.has(groupId)) pending.getInt(groupId) else savedMap(KEY_LI_MAP).optInt(groupId, 0)
    }

    fun updatePurposeLegitInterest(groupId: String, legitInterest: Boolean) {
        putInMap(KEY_PENDING_LI_MAP, groupId, if (legitInterest) 1 else 0)
    }

    /** SDKs of a group follow the group; the stand-in keeps their status beside the groups'. */
    fun updateSDKConsentStatus(sdkId: String, consent: Boolean) {
        putInMap(KEY_SDK_CONSENT_MAP, sdkId, if (consent) 1 else 0)
    }

    /**
     * Saves the choice of one interaction: "... Allow All" gives consent to every group, "... Reject All" withdraws
     * it from every group that is not always active, anything else (confirm) saves the pending toggles.
     */
    fun saveConsent(interactionType: String) {
        val saved = savedMap(KEY_CONSENT_MAP)
        val savedLi = savedMap(KEY_LI_MAP)
        val vendors = savedMap(KEY_VENDOR_CONSENT_MAP)
        when {
            interactionType.endsWith("Allow All") -> {
                groups().forEach { saved.put(it.getString("groupId"), 1) }
                vendors().forEach { vendors.put(it.getString("id"), 1) }
            }
            interactionType.endsWith("Reject All") -> {
                groups().forEach { saved.put(it.getString("groupId"), if (isAlwaysActive(it)) 1 else 0) }
                vendors().forEach { vendors.put(it.getString("id"), 0) }
            }
            else -> {
                val pending = savedMap(KEY_PENDING_CONSENT_MAP)
                pending.keys().forEach { saved.put(it, pending.getInt(it)) }
                val pendingLi = savedMap(KEY_PENDING_LI_MAP)
                pendingLi.keys().forEach { savedLi.put(it, pendingLi.getInt(it)) }
            }
        }
        preferences.edit()
            .putString(KEY_CONSENT_MAP, saved.toString())
            .putString(KEY_LI_MAP, savedLi.toString())
            .putString(KEY_VENDOR_CONSENT_MAP, vendors.toString())
            .remove(KEY_PENDING_CONSENT_MAP)
            .remove(KEY_PENDING_LI_MAP)
            .putString(KEY_LAST_INTERACTION, interactionType)
            .putLong(KEY_CHOICE_MADE, System.currentTimeMillis())
            .apply()
    }

    /** Drops the toggles made since the last save. */
    fun resetUpdatedConsent() {
        preferences.edit().remove(KEY_PENDING_CONSENT_MAP).remove(KEY_PENDING_LI_MAP).apply()
    }

    /**
     * A vendor with its consent and legitimate-interest status (1 on, 0 off), or null for an unknown vendor. The
     * stand-in knows one vendor list, so the list mode ("iab", "general") is not used.
     */
    fun getVendorDetails(vendorListMode: String, vendorId: String): JSONObject? {
        val vendor = vendors().firstOrNull { it.getString("id") == vendorId } ?: return null
        return JSONObject(vendor.toString())
            .put("consentStatus", savedMap(KEY_VENDOR_CONSENT_MAP).optInt(vendorId, 0))
            .put("legIntStatus", if (vendor.getJSONArray("legIntPurposes").length() > 0)
                savedMap(KEY_VENDOR_LI_MAP).optInt(vendorId, 1) else -1)
    }

    fun updateVendorConsent(vendorListMode: String, vendorId: String, consent: Boolean) {
        putInMap(KEY_VENDOR_CONSENT_MAP, vendorId, if (consent) 1 else 0)
    }

    fun updateVendorLegitInterest(vendorListMode: String, vendorId: String, legitInterest: Boolean) {
        putInMap(KEY_VENDOR_LI_MAP, vendorId, if (legitInterest) 1 else 0)
    }

    @get:JvmName("otVendorUtilsOfSdk")
    val otVendorUtils: OTVendorUtils get() = OTVendorUtils(this)

    fun getOtVendorUtils(): OTVendorUtils = otVendorUtils

    /** The vendors loaded at start, in their file order. */
    fun getVendorList(): List<JSONObject> = vendors()

    private fun groups(): List<JSONObject> = jsonList(KEY_PC_GROUPS)

    private fun vendors(): List<JSONObject> = jsonList(KEY_VENDORS)

    private fun jsonList(key: String): List<JSONObject> {
        val array = JSONArray(preferences.getString(key, null) ?: "[]")
        return (0 until array.length()).map { array.getJSONObject(it) }
    }

    private fun findGroup(groupId: String): JSONObject? {
        groups().forEach { group ->
            if (group.getString("groupId") == groupId) return group
            val children = group.optJSONArray("children") ?: JSONArray()
            for (i in 0 until children.length()) {
                if (children.getJSONObject(i).getString("groupId") == groupId) return children.getJSONObject(i)
            }
        }
        return null
    }

    private fun isAlwaysActive(group: JSONObject) = group.optInt("consentToggleStatus") == 2

    private fun savedMap(key: String) = JSONObject(preferences.getString(key, null) ?: "{}")

    private fun putInMap(key: String, id: String, value: Int) {
        preferences.edit().putString(key, savedMap(key).put(id, value).toString()).apply()
    }

    companion object {
        const val PREFERENCES_NAME = "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER"
        const val PREFERENCE_CENTER_TAG = "OT_PREFERENCE_CENTER"
        const val PURPOSES_TAG = "OT_UC_PURPOSES"
        private const val DATA_FILE = "consent-data.json"
        private const val KEY_DOMAIN_ID = "OTT_DOMAIN"
        private const val KEY_LANGUAGE = "OTT_LANG_CODE"
        private const val KEY_COUNTRY = "OT_COUNTRY_CODE"
        private const val KEY_PROFILE_ID = "OT_ACTIVE_PROFILE_ID"
        private const val KEY_PC_GROUPS = "OT_CMP_PC_GROUPS"
        private const val KEY_PC_DATA = "OT_CMP_PC_DATA"
        private const val KEY_VENDORS = "OT_CMP_VENDORS"
        private const val KEY_CONSENT_MAP = "OT_CMP_CONSENT_STATUS_MAP"
        private const val KEY_LI_MAP = "OT_CMP_LI_STATUS_MAP"
        private const val KEY_PENDING_CONSENT_MAP = "OT_CMP_UPDATED_CONSENT_STATUS_MAP"
        private const val KEY_PENDING_LI_MAP = "OT_CMP_UPDATED_LI_STATUS_MAP"
        private const val KEY_SDK_CONSENT_MAP = "OT_CMP_SDK_CONSENT_STATUS_MAP"
        private const val KEY_VENDOR_CONSENT_MAP = "OT_CMP_VENDOR_CONSENT_STATUS_MAP"
        private const val KEY_VENDOR_LI_MAP = "OT_CMP_VENDOR_LI_STATUS_MAP"
        private const val KEY_LAST_INTERACTION = "OT_CMP_LAST_INTERACTION"
        private const val KEY_CHOICE_MADE = "OT_CMP_CONSENT_SAVED_AT"
        private const val RESPONSE_SUCCESS = "OT_SUCCESS"
        private const val RESPONSE_ERROR = "OT_ERROR"

        /** The listeners of every instance: the screens' event channel reports to them (UiEvent). */
        internal val eventListeners = mutableListOf<OTEventListener>()
    }
}
