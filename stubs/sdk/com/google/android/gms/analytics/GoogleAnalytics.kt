// Stand-in for the legacy Google Analytics v4 tracker (com.google.android.gms:play-services-analytics), which no
// registry serves in a usable form. Only the members the app calls; hits are recorded and logged, never sent.
package com.google.android.gms.analytics

import android.content.Context

class GoogleAnalytics private constructor() {
    private val trackers = mutableMapOf<String, Tracker>()

    fun newTracker(trackingId: String): Tracker = trackers.getOrPut(trackingId) { Tracker(trackingId) }

    companion object {
        private val instance by lazy { GoogleAnalytics() }

        @JvmStatic
        fun getInstance(context: Context): GoogleAnalytics = instance
    }
}
