package com.belnovio.common.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * The Activity this context belongs to, unwrapping ContextWrappers (as Compose's LocalContext may be one).
 */
fun Context.requireActivity(): Activity = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.requireActivity()
    else -> throw IllegalStateException("Context $this is not an Activity")
}
