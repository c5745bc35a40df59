/*
 * Builds the app's snackbar UI in Compose. The parameterless Snackbar is a screen-level host: it
 * keeps one remembered host state, pins a SnackbarHost to the bottom of the available area, and
 * starts handleSnackbarMessages with that state. The type-based overload draws one styled row,
 * taking its colours from SnackbarDefaults for the given SnackbarType. The message-based overload
 * feeds that row: it turns a SnackbarMessage into text and, through createActionButton, adds a
 * close button when the message does not dismiss itself. The two previews render the row overload
 * directly.
 */
package com.selbevel.designsystem.components.molecules.snackbar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.belnovio.common.message.getText
import com.belnovio.common.snackbar.SnackbarMessage
import com.belnovio.common.snackbar.SnackbarType
import com.selbevel.designsystem.R
import com.selbevel.designsystem.foundation.AppTheme
import com.selbevel.designsystem.foundation.appRippleTheme

@Composable
fun Snackbar(
    modifier: Modifier = Modifier,
) {
    // The state is remembered so the host and the effect below keep sharing the same instance
    // across recompositions.
    val snackbarHostState = remember { SnackbarHostState() }
    // The Box fills the available space so BottomCenter really means the bottom, while the
    // navigation-bar and IME padding keep the host above system bars and the keyboard.
    Box(
        modifier = modifier.fillMaxSize().navigationBarsPadding().imePadding(),
    ) {
        SnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(
                    start = AppTheme.dimens.padding.medium,
                    top = 0.dp,
                    end = AppTheme.dimens.padding.medium,
                    bottom = AppTheme.dimens.padding.large
                )
            ,
        )
    }
    // With the Unit key, the effect starts once when the host enters composition and is cancelled
    // when it leaves. Passing its own scope ties any work handleSnackbarMessages launches to that
    // lifetime.
    LaunchedEffect(Unit) {
        handleSnackbarMessages(
            coroutineScope = this,
            snackbarHostState = snackbarHostState,
        )
    }
}


@Composable
fun Snackbar(
    type: SnackbarType,
    shape: Shape = SnackbarDefaults.shape(),
    actionButton: (@Composable RowScope.() -> Unit)? = null,
    content: @Composable RowScope.() -> Unit
) {
    // Text and icons inside the row inherit this type-specific content colour unless they set
    // their own.
    CompositionLocalProvider(
        LocalContentColor provides SnackbarDefaults.colors().textColor(type)
    ) {
        // Background comes before padding, so the padding sits inside the shape. defaultMinSize
        // lets multi-line text grow the row past the minimum height.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = SnackbarDefaults.minHeight())
                .background(SnackbarDefaults.colors().backgroundColor(type), shape)
                .padding(AppTheme.dimens.padding.medium),
            verticalAlignment = Alignment.CenterVertically

        ) {
            // The body13 text style is provided only around content, so the action button does not
            // inherit it.
            CompositionLocalProvider(LocalTextStyle provides AppTheme.typography.mobile.body13) {
                content()
            }
            // The spacer is added only with a button, so a row without an action has no trailing
            // gap.
            if (actionButton != null) {
                Spacer(modifier = Modifier.width(AppTheme.dimens.padding.small))
                actionButton()
            }
        }
    }
}

// Close button shown only for messages that are not dismissed automatically
@Composable
private fun createActionButton(
    message: SnackbarMessage,
    interactionSource: MutableInteractionSource,
    onActionClick: (() -> Unit)?,
): (@Composable RowScope.() -> Unit)? = if (message.autoDismiss.not()) {
    {
        // Because the ripple is unbounded, it can spread past this fixed-size box. The
        // caller-supplied interactionSource lets the caller observe presses.
        Box(
            modifier = Modifier
                .size(SnackbarDefaults.ActionButtonSize)
                .clickable(
                    interactionSource = interactionSource,
                    indication = ripple(bounded = false, color = appRippleTheme().color),
                    role = Role.Button,
                ) {
                    // If onActionClick is null, the button is still shown and ripples, but a tap
                    // does nothing.
                    onActionClick?.invoke()
                },
        ) {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = stringResource(R.string.snackbar_close_content_description),
                modifier = Modifier.align(Alignment.Center)
            )
        }
    }
} else {
    // Returning null makes the row skip both the spacer and the button. For example, a message
    // with autoDismiss = true renders as text alone.
    null
}

@Composable
fun Snackbar(
    message: SnackbarMessage,
    onActionClick: (() -> Unit)? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = SnackbarDefaults.shape(),
) {
    // weight(1f) gives the text all width left over after the button, which pushes the close icon
    // to the end of the row.
    Snackbar(
        type = message.type,
        shape = shape,
        actionButton = createActionButton(message, interactionSource, onActionClick),
        content = {
            Text(
                text = message.textMessage.getText(),
                modifier = Modifier.weight(1f),
                style = AppTheme.typography.mobile.body13,
            )
        }
    )
}

@Preview
@Composable
private fun SnackbarWithCloseButtonPreview() {
    // AppTheme must wrap the previews because the row reads dimensions and typography from it.
    AppTheme {
        Snackbar(
            type = SnackbarType.values().first(),
            actionButton = {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = null,
                )
            },
        ) {
            Text(
                text = "Snackbar message",
                modifier = Modifier.weight(1f),
            )
        }
    }
}

/**
 * Omitting actionButton previews the text-only layout, with no spacer.
 */
@Preview
@Composable
private fun SnackbarWithoutIconPreview() {
    AppTheme {
        Snackbar(
            type = SnackbarType.values().first(),
        ) {
            Text(
                text = "Snackbar message",
                modifier = Modifier.weight(1f),
            )
        }
    }
}
