/*
 * Keyboard key composables that all sit in one shared centred box with a 1.5 width-to-height
 * aspect ratio. The text key reads its label from a string resource and passes that same label to
 * its command when tapped. The backspace and close keys draw a drawable resource and run an action
 * that takes no argument. The empty key fills a slot with no content and no click handling.
 */
package com.selbevel.designsystem.components.atoms.button

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.belnovio.common.command.Command
import com.belnovio.common.command.ParameterCommand
import com.belnovio.common.util.invoke
import com.selbevel.designsystem.foundation.AppTheme
import com.selbevel.designsystem.foundation.appRippleTheme

/**
 * Sets the height to the width divided by 1.5, so a key 90dp wide is 60dp tall, and centres the
 * single child inside it.
 */
@Composable
private fun ButtonContainer(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) = Box(
    modifier = modifier.aspectRatio(1.5f),
    contentAlignment = Alignment.Center
) {
    content()
}

@Composable
internal fun KeyboardButton(
    modifier: Modifier = Modifier,
    button: Button,
    command: ParameterCommand<String>
) {
    // The same resolved label is both shown and passed to the command, so the value sent matches
    // the text on the key.
    val keyName = stringResource(button.resId)

    ButtonContainer(
        modifier = modifier.clickable(
            indication = ripple(radius = 32.dp, color = appRippleTheme().color),
            interactionSource = remember { MutableInteractionSource() }
        ) {
            command(keyName)
        }
    ) {
        Text(
            text = keyName,
            style = AppTheme.typography.mobile.keyboard,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
internal fun KeyboardBackspaceButton(
    modifier: Modifier = Modifier,
    button: BackspaceButton,
    command: Command
) = ButtonContainer(
    modifier = modifier.clickable { command() }
) {
    // Crop scaling fills the key's box and cuts off any part of the drawable that overflows the
    // 1.5 aspect ratio.
    Image(
        painter = painterResource(button.resId),
        contentDescription = null,
        contentScale = ContentScale.Crop
    )
}

/**
 * Unlike the backspace key, this one takes a plain Kotlin function rather than a Command.
 */
@Composable
internal fun KeyboardCloseButton(
    modifier: Modifier = Modifier,
    button: CloseButton,
    command: () -> Unit
) = ButtonContainer(
    modifier = modifier.clickable { command() }
) {
    Image(
        painter = painterResource(button.resId),
        contentDescription = null,
        contentScale = ContentScale.Crop
    )
}

/**
 * Public, unlike the other keys; it takes up a slot the same size as a real key but draws nothing
 * and ignores taps.
 */
@Composable
fun KeyboardEmptyButton(
    modifier: Modifier = Modifier
) = ButtonContainer(modifier = modifier) {}
