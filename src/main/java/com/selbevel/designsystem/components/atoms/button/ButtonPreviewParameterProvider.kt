/*
 * Supplies the ButtonStyle values for parameterised Compose previews, and Compose renders one
 * preview per value in sequence order. It covers five filled types, three outlined types and three
 * inverted types. Each of the six special-use types appears twice, once with the flag true and
 * once with it false, giving twenty-three styles in all.
 */
package com.selbevel.designsystem.components.atoms.button

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.selbevel.designsystem.foundation.button.ButtonStyle
import com.selbevel.designsystem.foundation.button.Filled
import com.selbevel.designsystem.foundation.button.FilledButtonType
import com.selbevel.designsystem.foundation.button.Inverted
import com.selbevel.designsystem.foundation.button.InvertedButtonType
import com.selbevel.designsystem.foundation.button.Outlined
import com.selbevel.designsystem.foundation.button.OutlinedButtonType
import com.selbevel.designsystem.foundation.button.SpecialUse
import com.selbevel.designsystem.foundation.button.SpecialUseButtonType

internal class ButtonPreviewParameterProvider : PreviewParameterProvider<ButtonStyle> {
    /**
     * The provider's count defaults to the size of this sequence, so adding or removing an entry
     * changes the number of rendered previews with no other edit.
     */
    override val values = sequenceOf(
        // Filled
        Filled(FilledButtonType.ATB),
        Filled(FilledButtonType.PRIMARY),
        Filled(FilledButtonType.SECONDARY),
        Filled(FilledButtonType.TERTIARY),
        Filled(FilledButtonType.DESTRUCTIVE),

        // Outlined
        Outlined(OutlinedButtonType.PRIMARY),
        Outlined(OutlinedButtonType.SECONDARY),
        Outlined(OutlinedButtonType.TERTIARY),

        // Inverted
        Inverted(InvertedButtonType.PRIMARY),
        Inverted(InvertedButtonType.SECONDARY),
        Inverted(InvertedButtonType.TERTIARY),

        // Special Use = true
        SpecialUse(SpecialUseButtonType.WOB_GREEN, true),
        SpecialUse(SpecialUseButtonType.PINK, true),
        SpecialUse(SpecialUseButtonType.YELLOW, true),
        SpecialUse(SpecialUseButtonType.RUST, true),
        SpecialUse(SpecialUseButtonType.BLURPLE, true),
        SpecialUse(SpecialUseButtonType.LILAC, true),

        // Special Use = false
        SpecialUse(SpecialUseButtonType.WOB_GREEN, false),
        SpecialUse(SpecialUseButtonType.PINK, false),
        SpecialUse(SpecialUseButtonType.YELLOW, false),
        SpecialUse(SpecialUseButtonType.RUST, false),
        SpecialUse(SpecialUseButtonType.BLURPLE, false),
        SpecialUse(SpecialUseButtonType.LILAC, false),
    )
}
