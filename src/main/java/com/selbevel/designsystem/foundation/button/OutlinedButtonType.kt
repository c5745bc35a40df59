/*
 * Maps each outlined variant to a base colour set and derives the outlined colours from it by
 * copying that set with roles exchanged.
 */
package com.selbevel.designsystem.foundation.button

enum class OutlinedButtonType {
    PRIMARY,
    SECONDARY,
    TERTIARY;

    fun buttonColors(): AppButtonColors {
        // The when covers every enum constant without an else, so adding a variant forces a new
        // branch here.
        val colors = when(this) {
            SECONDARY -> SecondaryButtonColors
            TERTIARY -> TertiaryButtonColors
            PRIMARY -> PrimaryButtonColors
        }

        // Outlined buttons swap container and content colours of the base style
        return colors.copy(
            containerColor = colors.contentColor,
            contentColor = colors.containerColor,
            disabledContainerColor = colors.contentColor,
            disabledContentColor = colors.disabledContainerColor,
        )
    }
}
