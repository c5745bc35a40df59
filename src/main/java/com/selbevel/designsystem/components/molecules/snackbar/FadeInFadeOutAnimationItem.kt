/*
 * Pairs a key with the composable wrapper that animates that key's content in and out.
 */
package com.selbevel.designsystem.components.molecules.snackbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable

@Immutable
internal data class FadeInFadeOutAnimationItem<T>(
    val key: T,
    val transition: @Composable (@Composable () -> Unit) -> Unit,
)
