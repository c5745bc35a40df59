/*
 * Defines a field-less singleton KeypadButton; as a data object, it prints as its name.
 */
package com.selbevel.designsystem.components.atoms.button

data object EmptyButton : KeypadButton
