// Stand-in for com.google.android.gms.analytics.HitBuilders (legacy Google Analytics v4, not served). Only the
// screen-view builder the app uses.
package com.google.android.gms.analytics

class HitBuilders {
    class ScreenViewBuilder {
        fun build(): Map<String, String> = mapOf("&t" to "screenview")
    }
}
