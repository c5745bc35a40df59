// Stand-in for the consent SDK's internal preference files (Internal.Preferences.*): the per-profile files the SDK's
// screens open when several consent profiles are enabled (OT_ENABLE_MULTI_PROFILE). Each is the SharedPreferences file
// of the active profile, and answers from the default file until the profile has its own value.
package com.lansano.otpublishers.headless.Internal.Preferences

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import org.json.JSONObject

/** A profile's preference file, falling back to the default user file for keys the profile has not stored. */
open class ProfilePreferences(
    context: Context,
    private val defaultPreferences: SharedPreferences,
    profileId: String?,
    prefix: String = "com.lansano.otpublishers.headless.preference.OTT_USER_"
) : SharedPreferences {
    private val own: SharedPreferences =
        context.getSharedPreferences(prefix + (profileId ?: ""), Context.MODE_PRIVATE)

    override fun getAll(): MutableMap<String, *> = HashMap(defaultPreferences.all).apply { putAll(own.all) }
    override fun getString(key: String?, defValue: String?): String? =
        if (own.contains(key)) own.getString(key, defValue) else defaultPreferences.getString(key, defValue)
    override fun getStringSet(key: String?, defValues: MutableSet<String>?): MutableSet<String>? =
        if (own.contains(key)) own.getStringSet(key, defValues) else defaultPreferences.getStringSet(key, defValues)
    override fun getInt(key: String?, defValue: Int): Int =
        if (own.contains(key)) own.getInt(key, defValue) else defaultPreferences.getInt(key, defValue)
    override fun getLong(key: String?, defValue: Long): Long =
        if (own.contains(key)) own.getLong(key, defValue) else defaultPreferences.getLong(key, defValue)
    override fun getFloat(key: String?, defValue: Float): Float =
        if (own.contains(key)) own.getFloat(key, defValue) else defaultPreferences.getFloat(key, defValue)
    override fun getBoolean(key: String?, defValue: Boolean): Boolean =
        if (own.contains(key)) own.getBoolean(key, defValue) else defaultPreferences.getBoolean(key, defValue)
    override fun contains(key: String?): Boolean = own.contains(key) || defaultPreferences.contains(key)
    override fun edit(): SharedPreferences.Editor = own.edit()
    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) =
        own.registerOnSharedPreferenceChangeListener(listener)
    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) =
        own.unregisterOnSharedPreferenceChangeListener(listener)
}

class ActiveProfilePreferences(context: Context, defaultPreferences: SharedPreferences, profileId: String?) :
    ProfilePreferences(context, defaultPreferences, profileId, "com.lansano.otpublishers.headless.preference.OT_CMP_USER.")

class OTSingleProfilePreferences(context: Context, defaultPreferences: SharedPreferences, profileId: String?) :
    ProfilePreferences(context, defaultPreferences, profileId, "com.lansano.otpublishers.headless.preference.OTT_USER_")

class OTProfilePreferences(context: Context, defaultPreferences: SharedPreferences, profileId: String?) :
    ProfilePreferences(context, defaultPreferences, profileId, "com.lansano.otpublishers.headless.preference.OTT_USER_")

/** The default user file, named by its suffix (".OT_CMP_DEFAULT_USER" or "OTT_DEFAULT_USER"). */
class DefaultUserPreferences(context: Context, suffix: String, mode: Int) {
    val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("com.lansano.otpublishers.headless.preference" + suffix, mode)

    fun getPreferences(): SharedPreferences = sharedPreferences
}

/** The TV SDK list's names of the CMP profile file and the default user file. */
typealias CmpProfilePreferences = ActiveProfilePreferences
typealias SharedPreferencesWrapper = DefaultUserPreferences

/** Copies what the default file holds into a profile file that has nothing yet. */
class PreferenceMigrator(from: SharedPreferences, to: SharedPreferences) {
    init {
        if (to.all.isEmpty()) {
            val editor = to.edit()
            from.all.forEach { (key, value) ->
                when (value) {
                    is String -> editor.putString(key, value)
                    is Int -> editor.putInt(key, value)
                    is Long -> editor.putLong(key, value)
                    is Float -> editor.putFloat(key, value)
                    is Boolean -> editor.putBoolean(key, value)
                }
            }
            editor.apply()
        }
    }
}

object PreferenceUtils {
    /** Arguments of a vendor list filtered to one general (non-IAB) group. */
    @JvmStatic
    fun buildVendorListBundle(purposeMap: HashMap<String, String>, group: JSONObject?): Bundle {
        val groupId = group?.optString("groupId").orEmpty()
        if (groupId.isNotEmpty()) purposeMap[groupId] = group?.optString("type").orEmpty()
        return Bundle().apply {
            putBoolean("IS_FILTERED_VENDOR_LIST", true)
            putString("PURPOSE_MAP", purposeMap.toString())
        }
    }
}
