// Stand-in for the consent SDK's internal Internal.Preferences.OTSharedPreference: the default user file named by its
// suffix (".OT_CMP_DEFAULT_USER" or "OTT_DEFAULT_USER"), as DefaultUserPreferences opens it.
package com.lansano.otpublishers.headless.Internal.Preferences

import android.content.Context
import android.content.SharedPreferences

class OTSharedPreference(context: Context, suffix: String, mode: Int) {
    val sharedPreferences: SharedPreferences = DefaultUserPreferences(context, suffix, mode).sharedPreferences
}
