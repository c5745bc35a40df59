// Stand-in for the consent SDK's internal log and data helpers (Internal.Helper.*): only the members the SDK's own
// screens call. The log helpers write to the Android log through OTLogger; SdkConsentHelper and ConsentHelper set the
// consent of a group's SDKs (its first-party cookie entries) to the group's.
package com.lansano.otpublishers.headless.Internal.Helper

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import org.json.JSONArray
import org.json.JSONObject

object AutomationLogHelper {
    @JvmStatic
    fun logValue(message: String, level: Int, value: String?, tag: String) = OTLogger.log(tag, level, message + value)
}

object BooleanLogHelper {
    @JvmStatic
    fun log(message: String, value: Boolean, level: Int, tag: String) = OTLogger.log(tag, level, message + value)
}

object ConnectionLogger {
    @JvmStatic
    fun logFlag(message: String, value: Boolean, level: Int, tag: String) = OTLogger.log(tag, level, message + value)
}

object ObjectLogHelper {
    @JvmStatic
    fun logObject(message: String, value: Any?, level: Int, tag: String) = OTLogger.log(tag, level, message + value)
}

object ErrorReporter {
    @JvmStatic
    fun logError(message: String, error: Throwable, level: Int, tag: String) =
        OTLogger.log(tag, level, message + error.message)

    @JvmStatic
    fun report(message: String, error: Throwable, level: Int, tag: String) = logError(message, error, level, tag)
}

object ExceptionLogHelper {
    @JvmStatic
    fun logException(error: Throwable, message: StringBuilder, level: Int, tag: String) =
        OTLogger.log(tag, level, message.append(error.message).toString())

    @JvmStatic
    fun logException(message: String, error: Throwable, level: Int, tag: String) =
        OTLogger.log(tag, level, message + error.message)

    @JvmStatic
    fun log(error: Throwable, message: StringBuilder, level: Int, tag: String) = logException(error, message, level, tag)
}

object ExceptionLogger {
    @JvmStatic
    fun log(error: Throwable, message: StringBuilder, level: Int, tag: String) =
        OTLogger.log(tag, level, message.append(error.message).toString())

    @JvmStatic
    fun log(message: String, error: Throwable, level: Int, tag: String) = OTLogger.log(tag, level, message + error.message)
}

object OTErrorLogger {
    @JvmStatic
    fun logError(error: Throwable, message: StringBuilder, level: Int, tag: String) =
        OTLogger.log(tag, level, message.append(error.message).toString())

    @JvmStatic
    fun logError(message: String, error: Throwable, level: Int, tag: String) =
        OTLogger.log(tag, level, message + error.message)

    @JvmStatic
    fun log(error: Throwable, message: StringBuilder, level: Int, tag: String) = logError(error, message, level, tag)
}

object LogMessageBuilder {
    /** Logs message + value and returns a builder holding the file-name prefix. */
    @JvmStatic
    fun logAndCreate(message: String, value: String?, level: Int, tag: String, prefix: String): StringBuilder {
        OTLogger.log(tag, level, message + value)
        return StringBuilder(prefix)
    }
}

object DeviceUtils {
    @JvmStatic
    fun isLargeLayout(context: Context): Boolean =
        (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
            Configuration.SCREENLAYOUT_SIZE_LARGE
}

object MultiProfileHelper {
    /** A flag of the given preferences; the default when it was never stored. */
    @JvmStatic
    fun readBoolean(defaultValue: Boolean, preferences: SharedPreferences?, key: String): Boolean =
        preferences?.getBoolean(key, defaultValue) ?: defaultValue

    @JvmStatic
    fun getBooleanFlag(defaultValue: Boolean, preferences: SharedPreferences, key: String): Boolean =
        readBoolean(defaultValue, preferences, key)

    @JvmStatic
    fun readFlag(defaultValue: Boolean, preferences: SharedPreferences, key: String): Boolean =
        readBoolean(defaultValue, preferences, key)

    @JvmStatic
    fun isFlagEnabled(defaultValue: Boolean, preferences: SharedPreferences, key: String): Boolean =
        readBoolean(defaultValue, preferences, key)
}

typealias PreferenceUtils = MultiProfileHelper

object PreferenceFileHelper {
    /** Opens the profile's preference file: prefix + profile file name. */
    @JvmStatic
    fun openProfilePreferences(prefix: StringBuilder, fileName: String, context: Context, mode: Int): SharedPreferences =
        context.getSharedPreferences(prefix.append(fileName).toString(), mode)
}

/** Sub-groups of a group, read from the stored preference-centre groups. */
class GroupHelper(private val context: Context) {
    fun getSubGroupIds(groupId: String): JSONArray {
        val ids = JSONArray()
        storedGroups(context).forEach { group ->
            if (group.getString("groupId") == groupId) {
                val children = group.optJSONArray("children") ?: JSONArray()
                for (i in 0 until children.length()) ids.put(children.getJSONObject(i).getString("groupId"))
            }
        }
        return ids
    }
}

/** SDK ids of a group (its first-party cookie entries), read from the stored preference-centre groups. */
class GroupSdkHelper(private val context: Context) {
    fun getSdksForGroup(groupId: String): JSONArray {
        val ids = JSONArray()
        storedGroups(context).forEach { group ->
            if (group.getString("groupId") == groupId) {
                val sdks = group.optJSONArray("firstPartyCookies") ?: JSONArray()
                for (i in 0 until sdks.length()) {
                    val sdk = sdks.get(i)
                    ids.put(if (sdk is JSONObject) sdk.optString("id") else sdk.toString())
                }
            }
        }
        return ids
    }
}

private fun storedGroups(context: Context): List<JSONObject> {
    val array = JSONArray(
        context.getSharedPreferences("com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER", 0)
            .getString("OT_CMP_PC_GROUPS", null) ?: "[]"
    )
    return (0 until array.length()).map { array.getJSONObject(it) }
}

/** A group's SDKs take the consent given to the group. */
class SdkConsentHelper(private val context: Context) {
    fun updateSdkConsent(groupId: String, sdk: OTPublishersHeadlessSDK, consent: Boolean) {
        val sdks = GroupSdkHelper(context).getSdksForGroup(groupId)
        for (i in 0 until sdks.length()) sdk.updateSDKConsentStatus(sdks.getString(i), consent)
    }
}

/** The SDKs of each purpose take the purpose's consent as the screens show it. */
class ConsentHelper(private val context: Context) {
    fun saveSdkConsents(purposeIds: List<String>, sdk: OTPublishersHeadlessSDK) {
        purposeIds.forEach { SdkConsentHelper(context).updateSdkConsent(it, sdk, sdk.getPurposeConsentLocal(it) == 1) }
    }
}
