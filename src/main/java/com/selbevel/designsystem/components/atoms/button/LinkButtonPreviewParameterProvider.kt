package com.selbevel.designsystem.components.atoms.button

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.selbevel.designsystem.R
import com.selbevel.designsystem.foundation.AppColors
import com.selbevel.designsystem.util.IconAlignment

/**
 * Supplies preview inputs as pairs of a link button config and a Boolean flag; the flag's meaning
 * is decided by the preview that consumes these pairs.
 */
internal class LinkButtonPreviewParameterProvider : PreviewParameterProvider<Pair<LinkButtonConfig, Boolean>> {
    /**
     * Shared baseline so each preview case below only overrides the fields it varies; iconColor
     * and lineColor are read once when the provider is created.
     */
    private val defaults = LinkButtonConfig(
        withIcon = false,
        icon = R.drawable.ic_arrow_forward_ios_black_24dp,
        iconColor = AppColors.colors.colorOnSurface,
        iconAlignment = IconAlignment.RIGHT,
        isSmall = false,
        lineColor = AppColors.colors.colorSecondary
    )

    /**
     * Eight cases: the same four combinations of alignment, isSmall and flag, first with withIcon
     * true and then with withIcon false, so the two halves differ only in withIcon.
     */
    override val values: Sequence<Pair<LinkButtonConfig, Boolean>> = sequenceOf(
        defaults.copy(withIcon = true, iconAlignment = IconAlignment.RIGHT, isSmall = false) to true,
        defaults.copy(withIcon = true, iconAlignment = IconAlignment.RIGHT, isSmall = true) to true,
        defaults.copy(withIcon = true, iconAlignment = IconAlignment.LEFT, isSmall = true) to true,
        defaults.copy(withIcon = true, iconAlignment = IconAlignment.RIGHT, isSmall = true) to false,

        defaults.copy(withIcon = false, iconAlignment = IconAlignment.RIGHT, isSmall = false) to true,
        defaults.copy(withIcon = false, iconAlignment = IconAlignment.RIGHT, isSmall = true) to true,
        defaults.copy(withIcon = false, iconAlignment = IconAlignment.LEFT, isSmall = true) to true,
        defaults.copy(withIcon = false, iconAlignment = IconAlignment.RIGHT, isSmall = true) to false
    )
}
