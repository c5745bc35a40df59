// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry serves. Only the
// members the app calls. No network: a fetch finds nothing new, so the active values stay those set in code.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig internal constructor() {
    private val activeValues = mutableMapOf<String, String>()
    private val defaultValues = mutableMapOf<String, String>()

    var configSettings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().build()
        private set

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        // Only stored: with no fetch, the minimum interval never throttles anything here, unlike
        // the real SDK.
        configSettings = settings
        return Tasks.forResult(null)
    }

    /** Completes at once; false: no fetched values were activated (there is no server to fetch from). */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    /** The values used for keys with no active value, as the app sets them in code. */
    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void?> {
        defaults.forEach { (key, value) -> defaultValues[key] = value.toString() }
        return Tasks.forResult(null)
    }

    /** The active value, else the default, or "" when the key has neither (as the real SDK's default for strings). */
    fun getString(key: String): String = activeValues[key] ?: defaultValues[key] ?: DEFAULT_VALUE_FOR_STRING

    companion object {
        const val DEFAULT_VALUE_FOR_STRING = ""

        private val sharedInstance by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = sharedInstance
    }
}
