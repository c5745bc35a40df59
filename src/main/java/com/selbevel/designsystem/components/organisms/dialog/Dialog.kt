/*
 * Builds a themed modal dialog from a title, optional body text, optional custom content and a row
 * of action buttons. The String-based Dialog wraps its text in a composable slot and forwards to
 * the slot-based Dialog. That overload stacks the title, body, content and buttons inside
 * DialogFrame, which hosts the platform window dialog and a rounded, padded surface.
 * DialogConfirmButton and DialogDismissButton supply filled and inverted button styles for the
 * action row, and two previews render the dialog with and without body text.
 */
package com.selbevel.designsystem.components.organisms.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.selbevel.designsystem.components.atoms.button.Button
import com.selbevel.designsystem.foundation.AppTheme
import com.selbevel.designsystem.foundation.button.Filled
import com.selbevel.designsystem.foundation.button.FilledButtonType
import com.selbevel.designsystem.foundation.button.Inverted
import com.selbevel.designsystem.foundation.button.InvertedButtonType

@Composable
fun Dialog(
    title: String,
    text: String? = null,
    content: (@Composable () -> Unit)? = null,
    confirmButton: @Composable () -> Unit,
    dismissButton: (@Composable () -> Unit)? = null,
    onDismissRequest: () -> Unit
) {
    // The text argument here is a nullable composable lambda rather than a String, so overload
    // resolution picks the slot-based Dialog below instead of calling this function again.
    Dialog(
        title = title,
        text = optionalTextBody(text),
        content = content,
        confirmButton = confirmButton,
        dismissButton = dismissButton,
        onDismissRequest = onDismissRequest
    )
}

// Wraps the plain body text in a composable slot, or null when there is no text
@Composable
private fun optionalTextBody(text: String?): (@Composable () -> Unit)? =
    if (text != null) {
        { Text(text) }
    } else {
        // Returning null makes the slot-based Dialog skip both the body spacer and the body text.
        null
    }

/**
 * Here text has no default value, so a call that leaves out text can only match the String
 * overload above, as DialogPreviewNoBody does.
 */
@Composable
fun Dialog(
    title: String,
    text: @Composable (() -> Unit)?,
    content: @Composable (() -> Unit)? = null,
    confirmButton: @Composable () -> Unit,
    dismissButton: @Composable (() -> Unit)? = null,
    onDismissRequest: () -> Unit
) {
    DialogFrame(
        onDismissRequest = onDismissRequest,
        content = {
            Text(
                title,
                style = AppTheme.typography.labels.bold16,
                color = AppTheme.colors.colorOnSurface
            )

            text?.let {
                // The body sits a large gap below the title, while content and buttons are
                // separated by medium gaps.
                Spacer(Modifier.height(AppTheme.dimens.padding.large))
                // Providing LocalTextStyle is what styles the body: a plain Text inside the slot,
                // such as the one built by optionalTextBody, picks up body13 in the label colour
                // without passing a style itself.
                CompositionLocalProvider(
                    LocalTextStyle provides AppTheme.typography.mobile.body13.copy(
                        color = AppTheme.colors.colorOnSurfaceLabel
                    )
                ) {
                    it()
                }
            }

            content?.let {
                Spacer(modifier = Modifier.height(AppTheme.dimens.padding.medium)) // Gap before content

                it.invoke()
            }

            Spacer(modifier = Modifier.height(AppTheme.dimens.padding.medium)) // For text and button gap

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // When dismissButton is null, nothing is drawn here, but the small spacer below is
                // still emitted, so the end-aligned confirm button keeps that gap to its left.
                dismissButton?.let {
                    it.invoke()
                }

                Spacer(modifier = Modifier.width(AppTheme.dimens.padding.small)) // Gap between buttons

                confirmButton()
            }
        }
    )
}

/**
 * Primary action button for the dialog's button row, drawn as a filled primary button whose label
 * uses the theme's button text style.
 */
@Composable
fun DialogConfirmButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
) {
    Button(
        modifier = modifier,
        onClick = onClick,
        buttonStyle = Filled(FilledButtonType.PRIMARY)
    ) {
        Text(text, style = AppTheme.typography.links.buttonText)
    }
}

/**
 * Secondary action button, drawn in the inverted primary style. Its label Text has no explicit
 * style, so it takes whatever text style is in effect inside Button.
 */
@Composable
fun DialogDismissButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
) {
    Button(
        modifier = modifier,
        onClick = onClick,
        buttonStyle = Inverted(InvertedButtonType.PRIMARY)
    ) {
        Text(text)
    }
}

/**
 * With the default no-op onDismissRequest, back presses and taps outside do not close anything, so
 * the dialog stays shown until the caller stops composing it.
 */
@Composable
fun DialogFrame(
    onDismissRequest: () -> Unit = {},
    content: @Composable ColumnScope.() -> Unit
) {
    // The fully qualified name is needed because an unqualified Dialog would resolve to the Dialog
    // functions declared in this package.
    androidx.compose.ui.window.Dialog(
        onDismissRequest = onDismissRequest,
        content = {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center,
                propagateMinConstraints = false
            ) {
                // Corner radius and both elevations reuse padding dimensions from the theme. The
                // column adds large padding on the start, top and end but only small padding at
                // the bottom, below the button row.
                Surface(
                    shape = RoundedCornerShape(AppTheme.dimens.padding.xSmall1),
                    color = AppTheme.colors.colorSurface,
                    tonalElevation = AppTheme.dimens.padding.small,
                    shadowElevation = AppTheme.dimens.padding.small,
                    content = {
                        Column(
                            modifier = Modifier.fillMaxWidth().padding(
                                start = AppTheme.dimens.padding.large,
                                top = AppTheme.dimens.padding.large,
                                end = AppTheme.dimens.padding.large,
                                bottom = AppTheme.dimens.padding.small
                            ),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally,
                            content = content
                        )
                    }
                )
            }
        }
    )
}

/**
 * Sample book details used as the custom content slot in both previews. It is built from three
 * centred lines of text spaced by the small padding.
 */
@Composable
internal fun ContentPreview(modifier: Modifier = Modifier) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.padding.small),
        modifier = modifier.fillMaxWidth()
    ) {
        Text(
            text = "Poppy Cooks: The Actually Delicious Slow Cooker Cookbook",
            style = AppTheme.typography.labels.book16
        )

        Text(
            text = "Poppy O'toole",
            style = AppTheme.typography.labels.regular13
        )

        Text(
            text = "You can turn off this reminder in the Help menu.",
            style = AppTheme.typography.mobile.body12
        )
    }
}

/**
 * Preview that omits text, so the call reaches the String overload with null and the dialog shows
 * no body.
 */
@Preview
@Composable
private fun DialogPreviewNoBody() {
    AppTheme {
        Dialog(
            title = "Remove this book from your basket?",
            content = {
                ContentPreview()
            },
            confirmButton = {
                DialogConfirmButton(
                    onClick = {},
                    text = "Remove Book"
                )
            },
            onDismissRequest = { },
            dismissButton = {
                DialogDismissButton(
                    onClick = {},
                    text = "Cancel"
                )
            }
        )
    }
}

/**
 * Preview with both body text and custom content, showing the large gap after the title and the
 * medium gap before the content.
 */
@Preview
@Composable
private fun DialogPreview() {
    AppTheme {
        Dialog(
            title = "Remove this book from your basket?",
            text = "You can turn off this reminder in the Help menu.",
            content = {
                ContentPreview()
            },
            confirmButton = {
                DialogConfirmButton(
                    onClick = {},
                    text = "Remove Book"
                )
            },
            onDismissRequest = { },
            dismissButton = {
                DialogDismissButton(
                    onClick = {},
                    text = "Cancel"
                )
            }
        )
    }
}
