/*
 * Chooses a filled button's colour set, and the disabled state overrides the type. For example,
 * PRIMARY with enabled set to false yields NotActivatedButtonColors, not PrimaryButtonColors.
 */
package com.selbevel.designsystem.foundation.button

enum class FilledButtonType {
    ATB,
    PRIMARY,
    SECONDARY,
    TERTIARY,
    DESTRUCTIVE,
    ;

    fun buttonColors(enabled: Boolean) =
        if (enabled) {
            when (this) {
                ATB -> AddToBasketButtonColors
                PRIMARY -> PrimaryButtonColors
                SECONDARY -> SecondaryButtonColors
                TERTIARY -> TertiaryButtonColors
                DESTRUCTIVE -> DestructiveButtonColors
            }
        } else {
            NotActivatedButtonColors
        }
}
