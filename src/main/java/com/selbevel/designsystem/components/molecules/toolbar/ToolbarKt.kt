/*
 * Draws the app's top bar, a Material 3 TopAppBar with the theme's surface colors, the header3
 * title style and optional navigation and action slots, plus a preview showing it with a back
 * button.
 */
package com.selbevel.designsystem.components.molecules.toolbar

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import com.belnovio.common.util.command
import com.selbevel.designsystem.components.atoms.button.BackButton
import com.selbevel.designsystem.foundation.AppTheme

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun Toolbar(
    title: String,
    padding: Dp = AppTheme.dimens.padding.xSmall2,
    navigationIcon: @Composable (() -> Unit)? = null,
    actions: @Composable (() -> Unit)? = null
) {
    val colors = TopAppBarDefaults.topAppBarColors(
        containerColor = AppTheme.colors.colorSurface,
        navigationIconContentColor = AppTheme.colors.colorOnSurface,
        titleContentColor = AppTheme.colors.colorOnSurface,
        actionIconContentColor = AppTheme.colors.colorOnSurface
    )

    TopAppBar(
        title = { Text(text = title, style = AppTheme.typography.mobile.header3) },
        modifier = Modifier.shadow(padding),
        navigationIcon = { navigationIcon?.invoke() },
        actions = { actions?.invoke() },
        colors = colors,
    )
}

@Preview
@Composable
fun ToolbarPreview() {
    // Wrapped in AppTheme because Toolbar reads colors, typography and dimensions from it.
    AppTheme {
        Toolbar(
            title = "Toolbar",
            navigationIcon = {
                BackButton(command {})
            }
        )
    }
}
