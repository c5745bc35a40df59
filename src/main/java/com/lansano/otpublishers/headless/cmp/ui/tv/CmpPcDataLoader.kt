/*
 * Loads the stored preference-center data as JSON from SharedPreferences and can parse it into a
 * PcDataModel. getPcDataJson picks one of three stores: the default CMP file, an active-profile
 * wrapper when CMP is enabled and its multi-profile flag is set, or a single-profile wrapper when
 * CMP is off and the OTT user file has that flag set. Both wrappers receive the profile id read
 * from the default file. getPcData builds on getPcDataJson and returns null whenever it does.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv

import android.content.Context
import android.content.SharedPreferences
import com.lansano.otpublishers.headless.Internal.Helper.MultiProfileHelper
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.Preferences.ActiveProfilePreferences
import com.lansano.otpublishers.headless.Internal.Preferences.DefaultUserPreferences
import com.lansano.otpublishers.headless.Internal.Preferences.OTSingleProfilePreferences
import com.lansano.otpublishers.headless.cmp.CMPFlags
import com.lansano.otpublishers.headless.cmp.CmpUtils
import com.lansano.otpublishers.headless.cmp.ui.datamodels.PcDataModel
import org.json.JSONObject

/*
 * Utility for loading CMP PC data from the OT SDK SharedPreferences store.
 */
object CmpPcDataLoader {

    /**
     * Reads the persisted [PcDataModel] from SharedPreferences.
     *
     * The data is stored under the key `"OT_CMP_PC_DATA"` in the
     * `"com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER"`
     * shared-preference file, or in the active profile's store when
     * multi-profile is enabled.
     *
     * @param context Application or activity context.
     * @return The stored [PcDataModel], or `null` if no valid data is present.
     */
    @JvmStatic
    fun getPcData(context: Context): PcDataModel? {
        // If the stored text is missing or empty, this returns null early, so the parser never
        // sees an absent object.
        val pcDataJSON: JSONObject = getPcDataJson(context) ?: return null
        // Parsing is handed to CmpUtils, and this returns whatever parsePcData gives for this
        // object.
        return CmpUtils(22, context).parsePcData(pcDataJSON, false)
    }

    /**
     * Returns the raw stored JSON without parsing it into a model.
     */
    @JvmStatic
    fun getPcDataJson(context: Context): JSONObject? {
        val defaultPreferences: SharedPreferences = context.getSharedPreferences(
            "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER",
            Context.MODE_PRIVATE
        )

        // Resolves the active profile's preference store when multi-profile is enabled;
        // otherwise the default preference file is used.
        val isCMPSmaEnabled = CMPFlags.isCmpEnabled

        // Stays on the default file unless one of the profile branches below sets profileResolved.
        var prefs: SharedPreferences? = defaultPreferences
        var activeProfilePreferences: SharedPreferences? = null
        var singleProfilePreferences: SharedPreferences? = null
        var profileResolved = false
        // Only the CMP branch sets this, so the fallback branch below is skipped once an
        // active-profile store exists.
        var usesActiveProfile = false

        if (isCMPSmaEnabled) {
            val userPreferences: SharedPreferences? =
                (if (isCMPSmaEnabled) DefaultUserPreferences(
                    context,
                    ".OT_CMP_DEFAULT_USER",
                    Context.MODE_PRIVATE
                ) else
                    DefaultUserPreferences(context, "OTT_DEFAULT_USER", Context.MODE_PRIVATE)).getPreferences()

            // was it enabled with multi profile flag
            val isMultiProfileFlagEnabled = MultiProfileHelper.readBoolean(
                false,
                userPreferences,
                "OT_ENABLE_MULTI_PROFILE"
            )

            // The flag is read from the ".OT_CMP_DEFAULT_USER" store with false as its default, so
            // a missing key keeps the default file.
            if (isMultiProfileFlagEnabled) {
                val activeProfileId = defaultPreferences.getString(
                    "OT_ACTIVE_PROFILE_ID",
                    ""
                )

                OTLogger.log(
                    "OTCMP",
                    3,
                    "activeprofileId = $activeProfileId"
                )

                // The profile id comes from the default file, not from the user store that held
                // the flag.
                activeProfilePreferences = ActiveProfilePreferences(
                    context,
                    defaultPreferences,
                    activeProfileId
                )

                profileResolved = true
                usesActiveProfile = true
            }
        }

        // This runs when CMP is off, or when CMP is on but its flag was false. In the second case
        // it rereads the same CMP store, so only the CMP-off path reads "OTT_DEFAULT_USER".
        if (!usesActiveProfile) {
            val userPreferences: SharedPreferences? =
                (if (CMPFlags.isCmpEnabled) DefaultUserPreferences(
                    context,
                    ".OT_CMP_DEFAULT_USER",
                    Context.MODE_PRIVATE
                ) else
                    DefaultUserPreferences(context, "OTT_DEFAULT_USER", Context.MODE_PRIVATE)).getPreferences()

            // if multi-profile is enabled
            if (MultiProfileHelper.readBoolean(false, userPreferences, "OT_ENABLE_MULTI_PROFILE")) {
                val activeProfileId = defaultPreferences.getString(
                    "OT_ACTIVE_PROFILE_ID",
                    ""
                )

                // For example, with CMP off and OTT_DEFAULT_USER holding
                // OT_ENABLE_MULTI_PROFILE=true, data is read through this single-profile wrapper
                // for the stored profile id.
                singleProfilePreferences = OTSingleProfilePreferences(
                    context,
                    defaultPreferences,
                    activeProfileId
                )

                profileResolved = true
            }
        }

        // The CMP flag decides which wrapper is used. When no branch resolved a profile, prefs
        // keeps the default file.
        if (CMPFlags.isCmpEnabled && profileResolved) {
            prefs = activeProfilePreferences
        } else if (profileResolved) {
            prefs = singleProfilePreferences
        }

        // A missing key gives the empty default, which is handled below the same as no data.
        val pcDataString: String? = prefs!!.getString(
            "OT_CMP_PC_DATA",
            ""
        )

        // Non-empty text goes straight to the org.json constructor, which throws JSONException if
        // the text is not a valid JSON object.
        val pcDataObj: JSONObject?
        if (!pcDataString.isNullOrEmpty()) {
            pcDataObj = JSONObject(pcDataString)
        } else {
            pcDataObj = null
        }

        return pcDataObj
    }
}
