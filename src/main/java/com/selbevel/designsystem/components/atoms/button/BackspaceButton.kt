/*
 * Keypad key type carrying a drawable resource id for backspace.
 */
package com.selbevel.designsystem.components.atoms.button

import androidx.annotation.DrawableRes

internal data class BackspaceButton(@DrawableRes val resId: Int) : KeypadButton
