// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings (firebase-config, not served).
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        /**
         * No range check here; the real builder rejects a negative interval.
         */
        var minimumFetchIntervalInSeconds: Long = DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS

        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }

    companion object {
        /** Twelve hours, as in the real SDK. */
        const val DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = 12 * 60 * 60L
    }
}
