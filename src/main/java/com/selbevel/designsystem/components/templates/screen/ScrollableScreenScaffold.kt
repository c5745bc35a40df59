/*
 * Provides two screen scaffolds with vertically scrolling content. The first overload builds a
 * Toolbar from a title, adds a BackButton only when a command is given, and delegates to the
 * second. The second puts a scrolling Box into ScreenScaffold's content slot. It records the Box's
 * measured constraints in state, and the inner Column reads them so it is at least as tall as the
 * viewport. Short content is therefore centered, and tall content scrolls.
 */
package com.selbevel.designsystem.components.templates.screen

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Constraints
import com.belnovio.common.command.Command
import com.belnovio.common.compose.constrainSize
import com.belnovio.common.compose.onMeasureConstraints
import com.selbevel.designsystem.components.atoms.button.BackButton
import com.selbevel.designsystem.components.molecules.toolbar.Toolbar
import com.selbevel.designsystem.foundation.AppTheme

/**
 * Scaffold for a screen whose content scrolls vertically.
 * Developer specifies the toolbar as text and an optional back navigation command.
 */
@Composable
fun ScrollableScreenScaffold(
    toolbarTitle: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color = AppTheme.colors.colorBackground,
    command: Command? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    // A scroll state is remembered here rather than taken as a parameter, so callers of this
    // overload cannot read or drive the scroll position. When command is null, navigationIcon is
    // null and the toolbar gets no back button.
    ScrollableScreenScaffold(
        modifier = modifier,
        backgroundColor = backgroundColor,
        scrollState = rememberScrollState(),
        appBar = {
            Toolbar(
                title = toolbarTitle,
                navigationIcon = command?.let { navCommand ->
                    { BackButton(command = navCommand) }
                }
            )
        },
        content = content
    )
}

/**
 * Scaffold for a screen whose content scrolls vertically.
 * Developer controls the AppBar composable (toolbar, logo bar, transparent/hidden etc).
 */
@Composable
fun ScrollableScreenScaffold(
    appBar: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color = AppTheme.colors.colorBackground,
    scrollState: ScrollState = rememberScrollState(),
    content: @Composable ColumnScope.() -> Unit
) {
    ScreenScaffold(
        modifier = modifier,
        backgroundColor = backgroundColor,
        appBar = appBar,
        content = {
            val constraints = remember { mutableStateOf(Constraints()) }
            val fillSize = Modifier
                .fillMaxWidth()
                .onMeasureConstraints {
                    // The measured constraints are kept in a state object so the Column's
                    // constrainSize lambda reads the latest value. onMeasureConstraints comes
                    // before verticalScroll in the chain, so it sees the bounded viewport height
                    // before scrolling makes it unbounded.
                    constraints.value = it
                }
                .verticalScroll(scrollState)
            // Used to center scroll column
            Box(
                modifier = fillSize,
                contentAlignment = Alignment.Center,
                propagateMinConstraints = false
            ) {
                // Say the viewport maxHeight is 800. The Column gets minHeight 800. Content 300
                // tall is centered in 800, while content 1200 tall makes the Column 1200 and it
                // scrolls.
                Column(
                    modifier =
                        Modifier.constrainSize {
                            // At least as tall as the viewport, unbounded below
                            constraints.value.copy(
                                minHeight = constraints.value.maxHeight,
                                maxHeight = Constraints.Infinity
                            )
                        },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    content = content
                )
            }
        }
    )
}
