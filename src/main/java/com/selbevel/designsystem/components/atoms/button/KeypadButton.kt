/*
 * Sealed marker type whose implementations must be declared in this package and module.
 */
package com.selbevel.designsystem.components.atoms.button

sealed interface KeypadButton
