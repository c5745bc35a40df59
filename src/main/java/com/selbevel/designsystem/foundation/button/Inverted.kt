/*
 * The inverted style variant, whose type swaps the filled container and content colours.
 */
package com.selbevel.designsystem.foundation.button

data class Inverted(val type: InvertedButtonType) : ButtonStyle()
