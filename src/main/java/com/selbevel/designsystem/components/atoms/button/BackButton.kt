/*
 * Back-navigation icon buttons in two overloads. The Command overload reads the command's
 * canExecute state and forwards to the click-lambda overload, which draws the icon. Both overloads
 * default to the same arrow drawable, and a preview renders the lambda form inside AppTheme.
 */
package com.selbevel.designsystem.components.atoms.button

import androidx.annotation.DrawableRes
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.belnovio.common.command.Command
import com.selbevel.designsystem.R
import com.selbevel.designsystem.foundation.AppTheme

// Composables

@Composable
fun BackButton(
    command: Command,
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int = R.drawable.ic_arrow_back_ios_black_24dp
) {
    // Collecting the state flow makes this composable recompose whenever canExecute changes, so
    // the enabled flag always follows the command.
    val isEnabled = command.canExecute.collectAsState().value

    BackButton(
        onClick = {
            command.execute()
        },
        modifier = modifier,
        enabled = isEnabled,
        icon = icon
    )
}

@Composable
fun BackButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    @DrawableRes icon: Int = R.drawable.ic_arrow_back_ios_black_24dp
) = IconButton(onClick = onClick, modifier = modifier, enabled = enabled) {
    // The content description comes from a string resource, and the tint is the theme's
    // colorOnSurface whatever drawable is passed.
    Icon(
        painter = painterResource(icon),
        contentDescription = stringResource(R.string.back_navigation_button_content_description),
        tint = AppTheme.colors.colorOnSurface,
    )
}

// Previews

@Preview
@Composable
fun ToolbarPreview() = AppTheme {
    BackButton(onClick = {

    })
}
