/*
 * Window and navigation helpers for activities: a light system-bar appearance, an orientation rule
 * that follows screen size, and an up-navigation that falls back to closing the activity.
 * lockOrientation keeps its rule current by adding a hidden listener view to the container it is
 * given.
 */
package uk.co.zennevan.ziffit.extension

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowCompat
import androidx.navigation.Navigation
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.util.view.isCompactScreen

fun Activity.applyLightAppearance() {
    WindowCompat.getInsetsController(window, window.decorView).apply {
        isAppearanceLightStatusBars = true
        isAppearanceLightNavigationBars = true
    }
}

/**
 * Compact screens are held in portrait, and larger ones follow the user's rotation setting.
 */
fun Activity.lockOrientation(container: ViewGroup) {
    requestedOrientation = if (isCompactScreen()) {
        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    } else {
        ActivityInfo.SCREEN_ORIENTATION_FULL_USER
    }
    // This empty child view exists only to receive onConfigurationChanged, so the orientation rule
    // is applied again whenever the configuration changes.
    container.addView(object : View(this) {
        override fun onConfigurationChanged(newConfig: Configuration) {
            super.onConfigurationChanged(newConfig)
            requestedOrientation = if (this@lockOrientation.isCompactScreen()) {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                ActivityInfo.SCREEN_ORIENTATION_FULL_USER
            }
        }
    })
}

fun Activity.navigateUp() {
    val navHostFragment =
        Navigation.findNavController(this, R.id.fragment_nav_host)
    // The nav controller returns false when it has nothing to pop, and the activity then finishes
    // instead.
    if (!navHostFragment.navigateUp()) {
        finish()
    }
}
