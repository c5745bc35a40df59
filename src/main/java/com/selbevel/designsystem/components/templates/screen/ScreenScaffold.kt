/*
 * Lays out a full-height screen with a top bar, an optional floating action button and an optional
 * loading overlay. The title overload builds a Toolbar and passes to the appBar overload, so its
 * screens get an empty action-button slot and no overlay. The appBar overload hands everything to
 * a Material3 Scaffold and pads the caller's content by the padding the Scaffold reports.
 */
package com.selbevel.designsystem.components.templates.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material3.FabPosition
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.belnovio.common.command.Command
import com.selbevel.designsystem.components.atoms.button.BackButton
import com.selbevel.designsystem.components.atoms.loading.LoadingWobLogo
import com.selbevel.designsystem.components.molecules.toolbar.Toolbar
import com.selbevel.designsystem.foundation.AppTheme

/**
 * A null command leaves navigationIcon null, so the toolbar shows only the title. A non-null
 * command gets a BackButton that receives it.
 */
@Composable
fun ScreenScaffold(
    toolbarTitle: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color = AppTheme.colors.colorBackground,
    contentWindowInsets: WindowInsets = WindowInsets.systemBars,
    command: Command? = null,
    content: @Composable (ColumnScope.() -> Unit)
) {
    ScreenScaffold(
        appBar = {
            Toolbar(
                title = toolbarTitle,
                navigationIcon = command?.let {
                    { BackButton(command = command) }
                }
            )
        },
        modifier = modifier,
        backgroundColor = backgroundColor,
        contentWindowInsets = contentWindowInsets,
        content = content
    )
}

/**
 * showLoading only adds an overlay; the content stays composed underneath it.
 */
@Composable
fun ScreenScaffold(
    appBar: @Composable (() -> Unit),
    modifier: Modifier = Modifier,
    backgroundColor: Color = AppTheme.colors.colorBackground,
    contentWindowInsets: WindowInsets = WindowInsets.systemBars,
    floatingActionButton: @Composable (() -> Unit) = {},
    floatingActionButtonPosition: FabPosition = FabPosition.End,
    showLoading: Boolean = false,
    content: @Composable (ColumnScope.() -> Unit)
) {
    // fillMaxSize is appended to the caller's modifier, so the scaffold always fills the available
    // space. The insets, system bars by default, feed into paddingValues.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = appBar,
        floatingActionButton = floatingActionButton,
        floatingActionButtonPosition = floatingActionButtonPosition,
        containerColor = backgroundColor,
        contentWindowInsets = contentWindowInsets
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Children stack from the top and are centred horizontally unless they set their own
            // alignment.
            content()
        }

        // Loading overlay drawn above the content
        if (showLoading) {
            // The box does not use paddingValues, so the logo is centred on the whole screen
            // rather than on the padded content area.
            Box(
                modifier = Modifier.fillMaxSize()
            ) {
                LoadingWobLogo(
                    modifier = Modifier.align(Alignment.Center),
                )
            }
        }
    }
}
