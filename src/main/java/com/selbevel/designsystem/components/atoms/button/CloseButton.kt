/*
 * Keypad key type carrying a drawable resource id for close.
 */
package com.selbevel.designsystem.components.atoms.button

import androidx.annotation.DrawableRes

internal data class CloseButton(@DrawableRes val resId: Int) : KeypadButton
