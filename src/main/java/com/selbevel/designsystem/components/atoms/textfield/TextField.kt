/*
 * Provides the design system's outlined text field on top of the Material 3 OutlinedTextField,
 * with a String overload and a TextFieldValue overload. The String overload remembers a
 * TextFieldValue so cursor and composition survive recompositions. It cuts new text to maxLength,
 * runs it through inputFilter and hands only the text to the caller, then delegates to the
 * TextFieldValue overload. That overload picks colors from the error and read-only flags, animates
 * the label's font size on focus or content, and stacks the field, a helper slot and two spacers
 * in a Column. The private color helpers and HelperSlot serve only that overload, and a preview
 * renders five sample states.
 */
package com.selbevel.designsystem.components.atoms.textfield

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.selbevel.designsystem.foundation.AppColors
import com.selbevel.designsystem.foundation.AppTheme
import com.selbevel.designsystem.foundation.Yellow

/**
 * The caller owns the text and this overload owns selection and composition, so a caller that
 * rejects an edit by not updating value still sees its own text displayed. Unlike the
 * TextFieldValue overload, singleLine defaults to false here, and it is always passed on
 * explicitly.
 */
@Composable
fun TextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    textStyle: TextStyle? = null,
    label: @Composable (() -> Unit)? = null,
    helper: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    isError: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    readOnly: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    maxLength: Int = Int.MAX_VALUE,
    inputFilter: InputFilter = InputFilter.none,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // Keeps the selection and composition while the text itself comes from the caller
    var internalValue by remember { mutableStateOf(TextFieldValue(value)) }

    // The caller's current string replaces whatever text the last edit held, while the remembered
    // selection and composition are kept.
    TextField(
        value = internalValue.copy(text = value),
        onValueChange = { newValue ->
            internalValue = newValue
            if (value != newValue.text) {
                // This runs only when the text differs from the caller's value; cursor moves or
                // composition-only updates change internalValue but never call onValueChange.
                // Truncation comes before filtering: with maxLength 3 and typed text "abcd", the
                // filter receives "abc".
                val filter = inputFilter.filter(
                    newValue.text.take(maxLength)
                )
                // The filter's result is turned into a String with toString before it reaches the
                // caller.
                onValueChange(filter.toString())
            }
        },
        modifier = modifier,
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyle,
        label = label,
        helper = helper,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        isError = isError,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = maxLines,
        interactionSource = interactionSource
    )
}

/**
 * The caller holds the full TextFieldValue here, and every change from the Material field is
 * forwarded unchanged.
 */
@Composable
fun TextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle? = null,
    label: @Composable (() -> Unit)? = null,
    helper: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    isError: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    Column {
        // Despite its name, this style is the field's input text style whenever textStyle is null.
        val labelTextStyle =
            AppTheme.typography.labels.book16.copy(color = AppTheme.colors.colorOnSurface)
        // These four colors come from the private helpers at the end of the file and are computed
        // on each recomposition from isError and readOnly.
        val disabledTextColor = disabledTextColor(readOnly)
        val disabledBorderColor = disabledBorderColor(isError, readOnly)
        val cursorColor = cursorColor(isError)
        val labelColor = labelColor(isError)

        // The flag is local to this composable and is set only by the onFocusChanged modifier
        // below; it drives the label size animation.
        val isFocused = remember { mutableStateOf(false) }

        // The label shrinks while the field is focused or holds text
        val animatedLabelSize by animateFloatAsState(
            targetValue = if (isFocused.value || (value.text.isNotEmpty())) {
                // Either focus or non-empty text selects the focused size. An empty, unfocused
                // field animates back to the unfocused size, and a field that already holds text
                // keeps the focused size when it loses focus.
                AppTheme.dimens.textField.labelFocusedSize.value
            } else {
                AppTheme.dimens.textField.labelUnfocusedSize.value
            }
        )

        // Most colors come straight from AppTheme, and only border, cursor, selection handle and
        // disabled text use the state-dependent values computed above.
        OutlinedTextField(
            value = value,
            onValueChange = { onValueChange(it) },
            modifier = modifier
                .fillMaxWidth()
                .onFocusChanged { focus -> isFocused.value = focus.isFocused },
            enabled = enabled,
            readOnly = readOnly,
            textStyle = textStyle ?: labelTextStyle,
            label = {
                CompositionLocalProvider(
                    LocalTextStyle provides AppTheme.typography.labels.book16.copy(
                        color = labelColor,
                        fontSize = animatedLabelSize.sp
                    )
                ) {
                    // The label is always given a slot lambda; when label is null the slot still
                    // exists but draws nothing. Inside, the label inherits the animated font size
                    // and the error-dependent color through LocalTextStyle.
                    label?.invoke()
                }
            },
            leadingIcon = leadingIcon,
            trailingIcon = trailingIcon,
            isError = isError,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            maxLines = maxLines,
            interactionSource = interactionSource,
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = AppTheme.colors.colorOnSurfaceFocused,
                unfocusedBorderColor = AppTheme.colors.colorOnSurfaceUnfocused,
                errorBorderColor = AppTheme.colors.colorError,
                disabledBorderColor = disabledBorderColor,
                cursorColor = cursorColor,
                selectionColors = TextSelectionColors(
                    handleColor = cursorColor,
                    backgroundColor = Yellow.copy(alpha = 0.4f)
                ),
                errorCursorColor = AppTheme.colors.colorError,
                errorLeadingIconColor = AppTheme.colors.colorError,
                disabledTrailingIconColor = AppTheme.colors.colorOnSurface,
                errorTrailingIconColor = AppTheme.colors.colorError,
                disabledLeadingIconColor = AppTheme.colors.colorOnSurfaceDisabled,
                focusedLeadingIconColor = AppTheme.colors.colorOnSurface,
                unfocusedLeadingIconColor = AppTheme.colors.colorOnSurface,
                focusedTextColor = AppTheme.colors.colorOnSurface,
                unfocusedTextColor = AppTheme.colors.colorOnSurface,
                disabledTextColor = disabledTextColor,
                errorTextColor = AppTheme.colors.colorError,
                unfocusedTrailingIconColor = AppTheme.colors.colorOnSurface,
                focusedTrailingIconColor = AppTheme.colors.colorOnSurface
            )
        )

        // The helper sits between two spacers of different heights, so the space below the field
        // differs from the space after the helper.
        Spacer(modifier = Modifier.height(AppTheme.dimens.padding.xSmall1))
        // HelperSlot always emits content, so the space under the field is taken up even when no
        // helper is given.
        HelperSlot(helper)
        Spacer(modifier = Modifier.height(AppTheme.dimens.padding.xSmall2))
    }
}

/**
 * Applies the helper text style and start padding to the supplied helper, or renders an empty Text
 * when there is none.
 */
@Composable
private fun HelperSlot(helper: @Composable (() -> Unit)?) {
    if (helper != null) {
        // The helper inherits body12 in the label color through LocalTextStyle unless it sets its
        // own style.
        CompositionLocalProvider(
            LocalTextStyle provides AppTheme.typography.mobile.body12.copy(
                color = AppTheme.colors.colorOnSurfaceLabel
            )
        ) {
            // The start padding uses the medium padding token.
            Box(modifier = Modifier.padding(start = AppTheme.dimens.padding.medium)) {
                helper()
            }
        }
    } else {
        // An empty Text stands in for a missing helper, so the column has the same children
        // whether or not a helper is given.
        Text(text = "")
    }
}


/**
 * Each of the five fields keeps its own remembered string state, so typing in one never affects
 * the others.
 */
@Composable
@Preview
private fun TextFieldPreview() {
    val label = "Label"
    val helperText = "Helper"
    AppTheme {
        Column(
            modifier = Modifier
                .background(AppTheme.colors.colorBackground)
                .padding(AppTheme.dimens.padding.large)
                .fillMaxSize()
        ) {
            var text1 by remember { mutableStateOf("") }
            // The second field starts with text, so its label shows in the focused size from the
            // first frame, and its label displays the field's own current text.
            var text2 by remember { mutableStateOf("Some text") }
            var text3 by remember { mutableStateOf("") }
            var text4 by remember { mutableStateOf("") }
            var text5 by remember { mutableStateOf("") }

            // Test unfocused state
            TextField(
                value = text1,
                onValueChange = { text1 = it },
                label = { Text(label) },
                isError = false
            )
            Spacer(modifier = Modifier.height(AppTheme.dimens.padding.large))

            // Test state with text
            TextField(
                value = text2,
                onValueChange = { text2 = it },
                label = { Text(text2) },
                isError = false
            )
            Spacer(modifier = Modifier.height(AppTheme.dimens.padding.large))

            // Test leading and trailing icons
            TextField(
                value = text3,
                onValueChange = { text3 = it },
                label = { Text(label) },
                leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
                trailingIcon = { Icon(Icons.Default.Clear, contentDescription = null) },
                isError = false
            )
            Spacer(modifier = Modifier.height(AppTheme.dimens.padding.large))

            // Test error state with helper
            TextField(
                value = text4,
                onValueChange = { text4 = it },
                label = { Text(label) },
                helper = { Text(helperText) },
                isError = true
            )
            Spacer(modifier = Modifier.height(AppTheme.dimens.padding.large))

            // Test error state with helper and icons
            TextField(
                value = text5,
                onValueChange = { text5 = it },
                label = { Text(label) },
                helper = { Text(helperText) },
                leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
                trailingIcon = { Icon(Icons.Default.Clear, contentDescription = null) },
                isError = true
            )
        }
    }
}

/**
 * The Material field uses this color only when it is disabled. A read-only field keeps the normal
 * surface color, and any other disabled field gets the disabled color.
 */
@Composable
private fun disabledTextColor(readOnly: Boolean) = when {
    readOnly -> AppTheme.colors.colorOnSurface
    else -> AppTheme.colors.colorOnSurfaceDisabled
}

/**
 * An error border in the disabled state needs both readOnly and isError; every other combination,
 * including error without readOnly, gets the disabled color.
 */
@Composable
private fun disabledBorderColor(isError: Boolean, readOnly: Boolean) = when {
    readOnly && isError -> AppColors.colors.colorError
    else -> AppTheme.colors.colorOnSurfaceDisabled
}

/**
 * The error color replaces the focused surface color, and the same value also colors the selection
 * handle.
 */
@Composable
private fun cursorColor(isError: Boolean) = when {
    isError -> AppTheme.colors.colorError
    else -> AppTheme.colors.colorOnSurfaceFocused
}

/**
 * The error color overrides the label color whatever the focus state.
 */
@Composable
private fun labelColor(isError: Boolean) = when {
    isError -> AppTheme.colors.colorError
    else -> AppTheme.colors.colorOnSurfaceLabel
}
