/*
 * Holds mutable fade-transition bookkeeping; current starts as a fresh Any(), which equals no real
 * key.
 */
package com.selbevel.designsystem.components.molecules.snackbar

import androidx.compose.runtime.RecomposeScope

internal class FadeInFadeOutState<T> {
    var scope: RecomposeScope? = null
    var current: Any? = Any()
    val items: MutableList<FadeInFadeOutAnimationItem<T>> = mutableListOf()
}
