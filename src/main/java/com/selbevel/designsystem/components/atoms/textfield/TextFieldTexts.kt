/*
 * Small text and icon building blocks for text fields, each a thin wrapper around a Material 3
 * element with a fixed theme style or tint rule.
 */
package com.selbevel.designsystem.components.atoms.textfield

import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import com.selbevel.designsystem.foundation.AppTheme

/**
 * Small light text, used for text field labels.
 */
@Composable
fun LightSmallText(text: String, modifier: Modifier = Modifier) {
    // Only the weight of body12 is overridden, so its size and other settings still follow the
    // theme.
    Text(
        text = text,
        modifier = modifier,
        style = AppTheme.typography.mobile.body12.copy(fontWeight = FontWeight.Light),
    )
}

/**
 * The smallest field text, used for text field helpers.
 */
@Composable
fun SystemField2ExtraExtraSmallText(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        style = AppTheme.typography.labels.capsTiny,
    )
}

/**
 * A decorative icon; with applyTint it takes the current content colour, otherwise it keeps the
 * colours of the vector.
 */
@Composable
fun AppIcon(imageVector: ImageVector, modifier: Modifier = Modifier, applyTint: Boolean = false) {
    // Color.Unspecified makes Icon draw the vector's own colours; a null contentDescription marks
    // the icon as decorative for accessibility.
    Icon(
        imageVector = imageVector,
        contentDescription = null,
        modifier = modifier,
        tint = if (applyTint) LocalContentColor.current else Color.Unspecified,
    )
}
