/*
 * Works out the current window's size class from its size in pixels and the density. API 30 and
 * above read the window bounds, and older versions read the default display's metrics. Density
 * comes from the window metrics from API 34.
 */
@file:JvmName("WindowSizeClassKt")

package uk.co.zennevan.ziffit.util

import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager

fun Context.getWindowSizeClass(): WindowSizeClass {
    val windowManager = getSystemService(WindowManager::class.java)
    val (widthDp, heightDp) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val windowMetrics = windowManager.getCurrentWindowMetrics()
        val bounds = windowMetrics.bounds
        bounds.width() to bounds.height()
    } else {
        @Suppress("DEPRECATION")
        val displayMetrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        displayMetrics.widthPixels to displayMetrics.heightPixels
    }
    val density = if (Build.VERSION.SDK_INT >= 34) {
        val windowMetrics = windowManager.getCurrentWindowMetrics()
        windowMetrics.density
    } else {
        @Suppress("DEPRECATION")
        val displayMetrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        displayMetrics.density
    }
    // Despite their names, widthDp and heightDp hold pixels, and dividing by density gives dp. For
    // example, 1080×2340 px at density 2.625 gives about 411×891 dp, which is Compact width and
    // Medium height.
    return WindowSizeClass.calculateFromSize(
        widthDp.div(density),
        heightDp.div(density)
    )
}
