/*
 * The filled style variant, which wraps a FilledButtonType.
 */
package com.selbevel.designsystem.foundation.button

data class Filled(val type: FilledButtonType) : ButtonStyle()
