package com.selbevel.designsystem.foundation.button

enum class InvertedButtonType {
    PRIMARY,
    SECONDARY,
    TERTIARY,
    ;

    // Swaps the container and content colours of the matching filled style.
    fun buttonColors(): AppButtonColors {
        val colors = when (this) {
            PRIMARY -> PrimaryButtonColors
            SECONDARY -> SecondaryButtonColors
            TERTIARY -> TertiaryButtonColors
        }
        // For example PRIMARY becomes colorOnPrimary background with colorPrimary text; the
        // disabled colours are kept unchanged.
        return colors.copy(
            containerColor = colors.contentColor,
            contentColor = colors.containerColor,
        )
    }
}
