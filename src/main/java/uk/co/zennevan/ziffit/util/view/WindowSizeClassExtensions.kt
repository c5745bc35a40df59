/*
 * Lets a context read its window size class and lets an activity ask whether its width is compact.
 */
package uk.co.zennevan.ziffit.util.view

import android.app.Activity
import android.content.Context
import uk.co.zennevan.ziffit.util.WindowSizeClass
import uk.co.zennevan.ziffit.util.WindowWidthSizeClass
import uk.co.zennevan.ziffit.util.getWindowSizeClass

/**
 * Not cached: each read calls getWindowSizeClass again, so it follows rotation and window resizes.
 */
val Context.windowSizeClass: WindowSizeClass
    get() = getWindowSizeClass()

/**
 * True when the window is of compact width (under 600 dp), as on phones in portrait.
 */
fun Activity.isCompactScreen(): Boolean =
    windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact
