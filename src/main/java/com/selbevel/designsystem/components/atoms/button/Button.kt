package com.selbevel.designsystem.components.atoms.button

/**
 * Unlike the other keypad keys, resId carries no drawable annotation, so any resource id is
 * accepted.
 */
internal data class Button(val resId: Int) : KeypadButton
