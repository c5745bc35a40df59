// Stand-in for the consent SDK's internal helpers Internal.CommonUtils, Util, ValidationUtils, ConsentPrefs, JsonUtils
// and JsonArrayUtils:
// only the members the SDK's own screens (cmp.ui) call.
package com.lansano.otpublishers.headless.Internal

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.net.Uri
import com.lansano.otpublishers.headless.Public.DataModel.OTSdkParams
import org.json.JSONArray
import org.json.JSONObject

object CommonUtils {
    @JvmStatic
    fun isNullOrEmpty(value: String?): Boolean = value.isNullOrEmpty() || value == "null"

    @JvmStatic
    fun isEmpty(value: String?): Boolean = isNullOrEmpty(value)

    @JvmStatic
    fun isEmptyOrNull(value: String?): Boolean = isNullOrEmpty(value)

    @JvmStatic
    fun isEmptyValue(value: String?): Boolean = isNullOrEmpty(value) || value!!.isBlank()

    @JvmStatic
    fun openUrl(context: Context, url: String) {
        if (isNullOrEmpty(url)) return
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Special groups (stacks and special purposes or features) have no consent toggle of their own. */
    @JvmStatic
    fun isSpecialGroup(groupType: String?): Boolean =
        groupType == "IAB2_SPL_PURPOSE" || groupType == "IAB2_FEATURE" || groupType == "IAB2V2_SPL_PURPOSE" ||
            groupType == "IAB2V2_FEATURE"

    @JvmStatic
    fun isSpecialGroupType(groupType: String?): Boolean =
        groupType == "IAB2_SPL_FEATURE" || groupType == "IAB2V2_SPL_FEATURE"

    /** The SDK's own theme is applied unless the app asked for its theme in its manifest meta-data. */
    @JvmStatic
    fun isOTThemeEnabled(context: Context): Boolean {
        val info = context.packageManager.getApplicationInfo(context.packageName, android.content.pm.PackageManager.GET_META_DATA)
        return info.metaData?.getBoolean("OT_UX_USE_APP_THEME", false) != true
    }

    @JvmStatic
    fun shouldUseThemeOverride(context: Context): Boolean = isOTThemeEnabled(context)

    @JvmStatic
    fun useThemeOverride(context: Context): Boolean = isOTThemeEnabled(context)

    @JvmStatic
    fun shouldApplySdkTheme(context: Context): Boolean = isOTThemeEnabled(context)

    @JvmStatic
    fun shouldApplyTheme(context: Context): Boolean = isOTThemeEnabled(context)

    @JvmStatic
    fun isTablet(context: Context): Boolean =
        (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
            Configuration.SCREENLAYOUT_SIZE_LARGE

    /** The parameters the app started the SDK with (country and region codes). */
    @JvmStatic
    fun getSDKParams(context: Context): OTSdkParams {
        val preferences = context.getSharedPreferences(
            "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER", Context.MODE_PRIVATE
        )
        val builder = OTSdkParams.SdkParamsBuilder()
        preferences.getString("OT_COUNTRY_CODE", null)?.let { builder.setOTCountryCode(it) }
        return builder.build()
    }
}

object Util {
    @JvmStatic
    fun isNullOrEmpty(value: String?): Boolean = CommonUtils.isNullOrEmpty(value)

    @JvmStatic
    fun isDeviceInNightModeYes(context: Context): Boolean =
        (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
}

object ValidationUtils {
    /** A stored flag string: "true" (any case) is set. */
    @JvmStatic
    fun isTrue(value: String?): Boolean = value.toBoolean()
}

object ConsentPrefs {
    /** Reads a string from the preferences in use, falling back to the default preferences. */
    @JvmStatic
    fun readString(
        preferences: SharedPreferences,
        key: String,
        defaultValue: String?,
        fallback: SharedPreferences
    ): String? = preferences.getString(key, null) ?: fallback.getString(key, defaultValue)
}

object JsonUtils {
    @JvmStatic
    fun isEmpty(array: JSONArray?): Boolean = array == null || array.length() == 0

    @JvmStatic
    fun isArrayEmpty(array: JSONArray?): Boolean = isEmpty(array)

    @JvmStatic
    fun isJsonArrayEmpty(array: JSONArray?): Boolean = isEmpty(array)

    @JvmStatic
    fun isNullOrEmpty(value: JSONObject?): Boolean = value == null || value.length() == 0

    @JvmStatic
    fun isNullOrEmpty(value: JSONArray?): Boolean = isEmpty(value)

    @JvmStatic
    fun isJsonObjectEmpty(value: JSONObject?): Boolean = isNullOrEmpty(value)

    @JvmStatic
    fun isObjectEmpty(value: JSONObject?): Boolean = isNullOrEmpty(value)
}

object JsonArrayUtils {
    @JvmStatic
    fun isEmptyArray(array: JSONArray?): Boolean = array == null || array.length() == 0
}
