/*
 * Outlined button style that records which OutlinedButtonType supplies its colours; only this
 * module can construct it.
 */
package com.selbevel.designsystem.foundation.button

data class Outlined internal constructor(val type: OutlinedButtonType) : ButtonStyle()
