package com.selbevel.designsystem.components.atoms.textfield

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation

/**
 * The look and input rules of a text field bound to an InputField. isSensitive makes a paste clear
 * the clipboard; maxCharacter cuts the input before inputFilter runs.
 */
data class TextFieldConfig(
    val textStyle: TextStyle? = null,
    val label: @Composable (() -> Unit)? = null,
    val helper: @Composable (() -> Unit)? = null,
    val leading: @Composable (() -> Unit)? = null,
    val trailing: @Composable (() -> Unit)? = null,
    val visualTransformation: VisualTransformation = VisualTransformation.None,
    val keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    val keyboardActions: KeyboardActions = KeyboardActions.Default,
    val singleLine: Boolean = false,
    val isReadOnly: Boolean = false,
    val maxLines: Int = Int.MAX_VALUE,
    val maxCharacter: Int = Int.MAX_VALUE,
    val inputFilter: InputFilter = InputFilter.none,
    val isSensitive: Boolean = false,
)
