/*
 * Exposes the typography through a static composition local and renders a scrollable catalogue of
 * the text styles. The local defaults to AppTypography.Typography. Typography() reads each style
 * through AppTheme.typography and lays them out in one vertically scrolling Column. Spacers split
 * the column into three groups: mobile headers and body, then labels, then links.
 */
package com.selbevel.designsystem.foundation.typography

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.tooling.preview.Preview
import com.selbevel.designsystem.foundation.AppTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier

/**
 * A static local suits rarely changing values: replacing the provided value recomposes everything
 * under the provider instead of tracking individual readers.
 */
val LocalAppTypography = staticCompositionLocalOf { AppTypography.Typography }

@Preview
@Composable
private fun AppTypographyPreview() {
    AppTheme {
    }
}

/**
 * Scrollable list showing every text style of the theme, grouped by category.
 */
@Composable
internal fun Typography() {
    // rememberScrollState keeps the scroll offset across recompositions, and verticalScroll lets
    // the list grow taller than the screen.
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState())
    ) {
        // Each style is read from AppTheme.typography at composition time, so the list shows
        // whatever typography that exposes.
        Text("Mobile Header 1 Big", style = AppTheme.typography.mobile.header1Big)
        Text("Mobile Header 1", style = AppTheme.typography.mobile.header1)
        Text("Mobile Header 2", style = AppTheme.typography.mobile.header2)
        Text("Mobile Header 3", style = AppTheme.typography.mobile.header3)
        Text("Mobile Header 4", style = AppTheme.typography.mobile.header4)
        Text("Mobile Header 5", style = AppTheme.typography.mobile.header5)
        Text("Mobile Header 6", style = AppTheme.typography.mobile.header6)

        // The Spacer has no size of its own, so padding on all sides sets its height to twice the
        // medium padding. If medium were 16dp, each gap would be 32dp.
        Spacer(modifier = Modifier.padding(AppTheme.dimens.padding.medium))
        Text("Mobile Body 16", style = AppTheme.typography.mobile.body16)
        Text("Mobile Body 13", style = AppTheme.typography.mobile.body13)
        Text("Mobile Body 12", style = AppTheme.typography.mobile.body12)

        Spacer(modifier = Modifier.padding(AppTheme.dimens.padding.medium))
        // Labels group, including the caps and tag styles.
        Text("Label Bold 19", style = AppTheme.typography.labels.bold19)
        Text("Label Bold 16", style = AppTheme.typography.labels.bold16)
        Text("Label Book 16", style = AppTheme.typography.labels.book16)
        Text("Label Bold 13", style = AppTheme.typography.labels.bold13)
        Text("Label Regular 13", style = AppTheme.typography.labels.regular13)
        Text("Label Caps Tiny", style = AppTheme.typography.labels.capsTiny)
        Text("Label Caps Large", style = AppTheme.typography.labels.capsLarge)
        Text("Tag Bold", style = AppTheme.typography.labels.tagBold)

        Spacer(modifier = Modifier.padding(AppTheme.dimens.padding.medium))
        // Links group, covering the button text and the two text-link sizes.
        Text("Button Text", style = AppTheme.typography.links.buttonText)
        Text("Text Link 13", style = AppTheme.typography.links.textLink13)
        Text("Text Link 16", style = AppTheme.typography.links.textLink16)
    }
}
