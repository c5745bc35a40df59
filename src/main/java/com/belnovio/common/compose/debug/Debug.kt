/*
 * Logs through Timber how many times the calling composable has been recomposed, with an optional
 * tag suffix.
 */
package com.belnovio.common.compose.debug

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import timber.log.Timber

@Composable
fun LogCompositions(tag: String? = null) {
    val tagString = remember(tag) {
        if (tag.isNullOrEmpty()) "" else " - $tag"
    }
    val compositionCount = remember { Ref(0) }

    SideEffect {
        compositionCount.value++
    }

    // Runs before this composition's SideEffect, so the first log shows 0.
    Timber.d("Compositions: ${compositionCount.value}$tagString")
}

private class Ref(var value: Int)
