/*
 * Binds an InputField<String> to the design system's text field composables: each field collects
 * the input's text and error list as Compose state, renders them, and writes edits back with
 * inputField.set. Validation is not run on every keystroke; OnUnFocus and OnKeyboardDismissed call
 * validate when focus is lost or the keyboard is hidden while focused. helperOrError swaps the
 * helper slot for the list of error messages whenever the error list is non-empty. The password
 * variant also replaces the clipboard after a multi-character insert into a sensitive field, and
 * truncates and filters text before storing it.
 */
package com.selbevel.designsystem.components.atoms.textfield

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context.CLIPBOARD_SERVICE
import android.content.res.Resources
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.belnovio.common.R
import com.belnovio.common.compose.inputfield.InputField
import com.belnovio.common.util.resources
import com.belnovio.common.validation.validator.EmailValidator
import com.belnovio.common.validation.validator.NotEmptyValidator
import com.belnovio.common.validation.validator.TextLengthValidator
import com.selbevel.designsystem.foundation.AppTheme
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@Composable
@ExperimentalFoundationApi
fun PasswordTextField(
    inputField: InputField<String>,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    config: TextFieldConfig = TextFieldConfig(),
) {
    // The input and errors flows are the single source of truth, so the displayed text only
    // changes once inputField.set has emitted the new value.
    val input by inputField.input.collectAsState()
    val errors by inputField.errors.collectAsState()
    val isFocused by interactionSource.collectIsFocusedAsState()
    val context = LocalContext.current
    // A null input is shown as empty text, and the same fallback is used as the old text in the
    // change handler.
    val text = input.orEmpty()

    // Edits pass through clipboard clearing, then truncation to maxCharacter, then the input
    // filter, so the stored text can end up shorter than maxCharacter if the filter drops
    // characters.
    PasswordTextField(
        value = text,
        onValueChange = { newText ->
            val oldText = input ?: ""

            if (isClearClipboardEnabled(oldText, newText, config.isSensitive)) {
                // Replaces the primary clip so pasted content does not stay on the clipboard once
                // a sensitive field has taken it.
                val clipboard = context.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("", "")
                clipboard.setPrimaryClip(clip)
            }
            inputField.set(
                config.inputFilter
                    .filter(newText.take(config.maxCharacter))
                    .toString()
            )
        },
        modifier = modifier,
        enabled = enabled,
        textStyle = config.textStyle,
        label = config.label,
        helper = helperOrError(errors, config.helper),
        leadingIcon = config.leading,
        isError = !errors.isEmpty(),
        keyboardOptions = config.keyboardOptions,
        keyboardActions = config.keyboardActions,
        singleLine = config.singleLine,
        maxLines = config.maxLines,
        interactionSource = interactionSource
    )

    // Both validation hooks are attached after the field so they observe the same
    // interactionSource and focus state passed to it.
    OnUnFocus(interactionSource, inputField)
    OnKeyboardDismissed(inputField, isFocused)
}

/**
 * Always disabled, so it only displays the bound value; its default config uses single-line body13
 * text.
 */
@ExperimentalLayoutApi
@Composable
fun StaticTextField(
    inputField: InputField<String>,
    modifier: Modifier = Modifier,
    config: TextFieldConfig = TextFieldConfig(
        textStyle = AppTheme.typography.mobile.body13,
        singleLine = true
    )
) = TextField(inputField = inputField, modifier = modifier, enabled = false, config = config)

@ExperimentalLayoutApi
@Preview(showBackground = true)
@Composable
private fun StaticTextFieldPreview() {
    val nameField = InputField("We'll use this to select the best shipping method")
    val addressField =
        InputField("1 Sample Street, Old Town,\nExampleville, Samplecounty,\nAB1 2CD")
    // Validated at creation so the preview shows the email errors without any interaction.
    val emailField = InputField("email").apply {
        addValidator(EmailValidator())
        addValidator(TextLengthValidator(R.string.error_field_generic, 8))
        validate()
    }

    AppTheme {

        Column(
            modifier = Modifier.padding(AppTheme.dimens.padding.small),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            StaticTextField(
                inputField = nameField, config = TextFieldConfig(
                    label = { LightSmallText(text = "NAME OF ACCOUNT HOLDER") },
                    trailing = { AppIcon(imageVector = Icons.Default.Close, applyTint = true) },
                    singleLine = true
                )
            )
            StaticTextField(
                inputField = addressField, config = TextFieldConfig(
                    label = { LightSmallText(text = "SHIP TO") },
                    trailing = { AppIcon(imageVector = Icons.Default.Close, applyTint = true) },
                    singleLine = true
                )
            )
            StaticTextField(
                inputField = emailField, config = TextFieldConfig(
                    label = { LightSmallText(text = "EMAIL") },
                    trailing = { AppIcon(imageVector = Icons.Default.Close, applyTint = true) },
                    singleLine = true
                )
            )
        }
    }
}

@ExperimentalLayoutApi
@Composable
fun TextField(
    inputField: InputField<String>,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    config: TextFieldConfig = TextFieldConfig(),
) {

    // The lifecycle-aware collectors stop collecting while the owning lifecycle is below STARTED.
    val input by inputField.input.collectAsStateWithLifecycle()
    val errors by inputField.errors.collectAsStateWithLifecycle()
    val isFocused by interactionSource.collectIsFocusedAsState()

    val text = input.orEmpty()

    // The raw new text is stored as is; length limiting and filtering are delegated through
    // maxLength and inputFilter.
    TextField(
        value = text,
        onValueChange = { newText -> inputField.set(newText) },
        modifier = modifier,
        enabled = enabled,
        textStyle = config.textStyle,
        label = config.label,
        helper = helperOrError(errors, config.helper),
        leadingIcon = config.leading,
        trailingIcon = config.trailing,
        isError = !errors.isEmpty(),
        visualTransformation = config.visualTransformation,
        keyboardOptions = config.keyboardOptions,
        keyboardActions = config.keyboardActions,
        singleLine = config.singleLine,
        readOnly = config.isReadOnly,
        maxLines = config.maxLines,
        maxLength = config.maxCharacter,
        inputFilter = config.inputFilter,
        interactionSource = interactionSource
    )

    OnUnFocus(interactionSource, inputField)
    OnKeyboardDismissed(inputField, isFocused)
}

//region util
@Composable
fun <T> OnUnFocus(interactionSource: MutableInteractionSource, inputField: InputField<T>) {
    // Keyed on interactionSource, so supplying a new source cancels the old collector and starts
    // one on the new source.
    LaunchedEffect(interactionSource) {
        // Each Unfocus emission runs validate once; launchIn ties the collector to the effect's
        // scope, so it stops when the composable leaves composition.
        interactionSource.interactions
            .filterIsInstance<FocusInteraction.Unfocus>()
            .onEach {
                inputField.validate()
            }
            .launchIn(this)
    }
}

// Validates the field when the keyboard is hidden while the field still has focus
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun OnKeyboardDismissed(inputField: InputField<String>, isFocused: Boolean) {
    val isImeVisible = WindowInsets.isImeVisible
    // Holds the IME visibility seen in the previous composition, seeded with the current value so
    // the first pass never counts as a dismissal.
    val wasImeVisible = remember { mutableStateOf(isImeVisible) }

    // SideEffect runs after every successful recomposition, which is how each change in IME
    // visibility gets compared with the stored previous value.
    SideEffect {
        // Only the visible-to-hidden edge counts: with visibility true, true, false across three
        // compositions while focused, validate runs once on the third and not again while the
        // keyboard stays hidden.
        if (isImeVisible.not() && wasImeVisible.value && isFocused) {
            inputField.validate()
        }
        // Updated after the check; updating first would make the previous and current values
        // always equal, so the edge would never be seen.
        wasImeVisible.value = isImeVisible
    }
}

/**
 * Any error, even one whose message resolves to null, hides the helper entirely; with no errors
 * the helper is returned as is, including null.
 */
@Composable
private fun helperOrError(
    errors: List<(Resources) -> String?>,
    helper: @Composable (() -> Unit)?,
): @Composable (() -> Unit)? = if (!errors.isEmpty()) {
    { Errors(errors = errors) }
} else {
    helper
}

@Composable
private fun Errors(
    errors: List<(Resources) -> String?>,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.padding.xSmall1),
        horizontalAlignment = Alignment.Start
    ) {
        // One ErrorText per entry, stacked in list order with xSmall1 spacing.
        errors.forEach {
            ErrorText(message = it)
        }
    }
}

@Composable
private fun ErrorText(message: (Resources) -> String?) {
    // Messages are resolved lazily against Resources at composition time, so they follow the
    // current locale and configuration.
    val resources = resources()

    Text(
        text = message(resources).orEmpty(),
        style = AppTheme.typography.mobile.body12.copy(color = AppTheme.colors.colorError)
    )
}

/**
 * True only for sensitive fields when the text grows by two or more characters in one change, such
 * as a paste: from "abc" to "abcdef" gives 6 > 4, while typing "abcd" gives 4 > 4, which is false.
 */
private fun isClearClipboardEnabled(
    oldText: String,
    newText: String,
    isSensitive: Boolean
): Boolean = newText.length > oldText.length + 1 && isSensitive
//endregion

//region design system previews

@ExperimentalLayoutApi
@Preview(showBackground = true)
@Composable
private fun TextFieldBindingPreview() {

    // Both fields below share this one InputField, so typing in either updates both, and a failed
    // NotEmptyValidator check shows its error on both.
    val field = InputField("").apply {
        addValidator(NotEmptyValidator())
    }

    AppTheme {

        Column(
            modifier = Modifier.padding(AppTheme.dimens.padding.small),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            TextField(
                inputField = field, modifier = Modifier.fillMaxWidth(),
                config = TextFieldConfig(
                    label = { LightSmallText(text = "ELHJ") },
                    helper = { SystemField2ExtraExtraSmallText(text = "Enter an item ID") }
                )
            )

            TextField(
                inputField = field, modifier = Modifier.fillMaxWidth(),
                config = TextFieldConfig(
                    label = { LightSmallText(text = "TASK CHECKLIST") },
                    helper = { SystemField2ExtraExtraSmallText(text = "Select Condition") }
                )
            )
        }
    }
}
//endregion
