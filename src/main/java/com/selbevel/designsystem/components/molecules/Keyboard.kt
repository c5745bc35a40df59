/*
 * Lays out a numeric keypad as a fixed-column grid and sends each key to one of three caller
 * callbacks according to its kind. Keyboard takes the key list, works out one row height from the
 * total height and the number of rows, and gives every cell that height. It then picks a renderer
 * for each key type. Text keys pass their value to append, the backspace key runs backspace, the
 * close key calls closeKeyboard, and empty keys draw a placeholder with no action.
 */
package com.selbevel.designsystem.components.molecules

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.belnovio.common.command.Command
import com.belnovio.common.command.ParameterCommand
import com.belnovio.common.util.emptyCommand
import com.selbevel.designsystem.R
import com.selbevel.designsystem.components.atoms.button.BackspaceButton
import com.selbevel.designsystem.components.atoms.button.Button
import com.selbevel.designsystem.components.atoms.button.CloseButton
import com.selbevel.designsystem.components.atoms.button.EmptyButton
import com.selbevel.designsystem.components.atoms.button.KeyboardBackspaceButton
import com.selbevel.designsystem.components.atoms.button.KeyboardButton
import com.selbevel.designsystem.components.atoms.button.KeyboardCloseButton
import com.selbevel.designsystem.components.atoms.button.KeyboardEmptyButton
import com.selbevel.designsystem.components.atoms.button.KeypadButton
import com.selbevel.designsystem.foundation.AppTheme

/**
 * Sixteen keys in reading order, so the default four columns give four rows: 1 to 3 plus
 * backspace, 4 to 6 plus an empty cell, 7 to 9 plus an empty cell, then close, 0, the x key and an
 * empty cell.
 */
val defaultKeyboardButtons =
    listOf(
        Button(
            resId = R.string.keyboard_button_1,
        ),
        Button(
            resId = R.string.keyboard_button_2,
        ),
        Button(
            resId = R.string.keyboard_button_3,
        ),
        // 3. Backspace
        BackspaceButton(
            resId = R.drawable.ic_backspace_black_24dp,
        ),
        Button(
            resId = R.string.keyboard_button_4,
        ),
        Button(
            resId = R.string.keyboard_button_5,
        ),
        Button(
            resId = R.string.keyboard_button_6,
        ),
        EmptyButton,
        Button(
            resId = R.string.keyboard_button_7,
        ),
        Button(
            resId = R.string.keyboard_button_8,
        ),
        Button(
            resId = R.string.keyboard_button_9,
        ),
        EmptyButton,
        CloseButton(
            resId = R.drawable.ic_keyboard_hide_black_24dp,
        ),
        Button(
            resId = R.string.keyboard_button_0,
        ),
        Button(
            resId = R.string.keyboard_button_x,
        ),
        EmptyButton,
    )

@Composable
fun Keyboard(
    modifier: Modifier = Modifier,
    height: Dp = 225.dp,
    columns: Int = 4,
    buttons: List<KeypadButton> = defaultKeyboardButtons,
    append: ParameterCommand<String>,
    backspace: Command,
    closeKeyboard: () -> Unit,
) {
    // The row count uses integer division, so the list is expected to fill whole rows; with the
    // defaults, 225dp / (16 / 4) gives 56.25dp per row. The value is remembered per height,
    // columns and buttons, so it is recomputed only when one of them changes.
    val rowHeight = remember(height, columns, buttons) { height / (buttons.size / columns) }
    // The fixed height goes on this outer box, while the caller's modifier is applied to the grid
    // inside it.
    Box(modifier = Modifier.height(height)) {
        LazyVerticalGrid(columns = GridCells.Fixed(columns), modifier = modifier.wrapContentHeight()) {
            items(buttons.size) {
                Box(
                    modifier = Modifier.height(rowHeight),
                    contentAlignment = Alignment.Center,
                ) {
                    // Branches are tried in order, so a key that matches more than one type gets
                    // the first matching renderer.
                    when (val button = buttons[it]) {
                        is BackspaceButton -> KeyboardBackspaceButton(button = button, command = backspace)
                        is CloseButton -> KeyboardCloseButton(button = button, command = closeKeyboard)
                        is Button -> KeyboardButton(button = button, command = append)
                        is EmptyButton -> KeyboardEmptyButton()
                    }
                }
            }
        }
    }
}

@Preview
@Composable
private fun KeyboardPreview() {
    AppTheme {
        // Only the callbacks are passed, so the preview shows the default keys, height and columns
        // with actions that do nothing.
        Keyboard(
            append = emptyCommand<String>(),
            backspace = emptyCommand(),
            closeKeyboard =
                closeKeyboard@{
                },
        )
    }
}
