package com.selbevel.designsystem.foundation

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * A composition local to allow access to [AppDimens]'s of the theme.
 */
internal val LocalAppDimens = staticCompositionLocalOf { AppDimens() }
