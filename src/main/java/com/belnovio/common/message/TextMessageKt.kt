@file:JvmName("TextMessageKt")

package com.belnovio.common.message

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource

/**
 * Default implementation that resolves text for Compose contexts.
 * Use this in Composable functions.
 *
 * @receiver The TextMessage to resolve.
 * @return The resolved string.
 */
@Composable
fun TextMessage.getText(): String {
    // Sealed class makes this when exhaustive; adding a TextMessage subtype fails compilation
    // until both getText overloads handle it.
    return when (this) {
        is StringTextMessage -> text
        is StringResTextMessage -> stringResource(textRes, *formatArgs)
        is PluralStringResTextMessage -> pluralStringResource(textRes, count, *formatArgs)
    }
}

/**
 * Resolves text for non-Compose contexts.
 * Use this in Activities, Fragments, etc.
 *
 * @receiver The TextMessage to resolve.
 * @param context The Android context used to resolve resources.
 * @return The resolved string.
 */
fun TextMessage.getText(context: Context): String {
    // Same mapping as the Composable overload; keep both in sync so a message renders identically
    // either way.
    return when (this) {
        is StringTextMessage -> text
        is StringResTextMessage -> context.getString(textRes, *formatArgs)
        is PluralStringResTextMessage -> context.resources.getQuantityString(
            textRes,
            count,
            *formatArgs
        )
    }
}
