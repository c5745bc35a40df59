// Stand-in for com.google.android.gms.analytics.Tracker (legacy Google Analytics v4, not served). Only the members
// the app calls; each hit is recorded (with the tracker's screen name) and logged, never sent.
package com.google.android.gms.analytics

import android.util.Log

class Tracker internal constructor(val trackingId: String) {
    private val fields = mutableMapOf<String, String>()
    val sentHits: MutableList<Map<String, String>> = mutableListOf()

    var exceptionReportingEnabled = false
        private set
    var autoActivityTrackingEnabled = false
        private set

    fun enableExceptionReporting(enable: Boolean) {
        exceptionReportingEnabled = enable
    }

    fun enableAutoActivityTracking(enable: Boolean) {
        autoActivityTrackingEnabled = enable
    }

    fun setScreenName(screenName: String?) {
        if (screenName == null) fields.remove(FIELD_SCREEN_NAME) else fields[FIELD_SCREEN_NAME] = screenName
    }

    fun send(params: Map<String, String>) {
        val hit = fields + params
        sentHits.add(hit)
        Log.d("GAv4", "hit for $trackingId (stand-in, not sent): $hit")
    }

    private companion object {
        const val FIELD_SCREEN_NAME = "&cd"
    }
}
