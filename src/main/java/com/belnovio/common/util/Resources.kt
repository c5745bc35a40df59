/*
 * Returns the Resources of the Context provided to the composition, for reading resource values
 * inside composable code.
 */
package com.belnovio.common.util

import android.content.res.Resources
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext

/**
 * ReadOnlyComposable fits because the function only reads composition locals.
 */
@ReadOnlyComposable
@Composable
fun resources(): Resources {
    // Read so that callers recompose when the configuration changes.
    LocalConfiguration.current
    val context = LocalContext.current
    return context.resources
}
