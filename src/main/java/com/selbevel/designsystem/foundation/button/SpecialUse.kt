/*
 * Special-use button style: a colour type plus a flag saying whether its colours are inverted.
 */
package com.selbevel.designsystem.foundation.button

data class SpecialUse internal constructor(val type: SpecialUseButtonType, val isInverted: Boolean) : ButtonStyle()
