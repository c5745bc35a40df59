/*
 * Shows a bottom sheet where the user types a barcode or ISBN by hand with an in-app numeric
 * keyboard, then asks for the item to be checked. ManualBarcodeScanSheet unpacks a
 * ManualScanCommands bundle into separate commands and passes them to the content composable,
 * which stacks a title, a help description, the input form and the keyboard. The caller owns all
 * state: the field value, sheet visibility and keyboard visibility come in as parameters. Key
 * presses, backspace, showing or hiding the keyboard, checking and opening help all flow back out
 * through those commands.
 */
package uk.co.zennevan.ziffit.scan.sheets.manual

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import com.belnovio.common.command.Command
import com.belnovio.common.command.ParameterCommand
import com.belnovio.common.compose.inputfield.InputField
import com.belnovio.common.util.invoke
import com.selbevel.designsystem.components.atoms.button.Button
import com.selbevel.designsystem.components.atoms.textfield.TextFieldConfig
import com.selbevel.designsystem.components.atoms.textfield.TextField
import com.selbevel.designsystem.components.molecules.Keyboard as KeyboardComponent
import com.selbevel.designsystem.components.organisms.bottomsheet.BottomSheet
import com.selbevel.designsystem.foundation.AppTheme
import com.selbevel.designsystem.foundation.button.Filled
import com.selbevel.designsystem.foundation.button.FilledButtonType
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.scan.sheets.manual.formatting.getManualBarcodeStringKeyWithBoldParts
import uk.co.zennevan.ziffit.scan.util.ManualScanCommands
import uk.co.zennevan.ziffit.util.TestTags

/**
 * Stateless content of the sheet; every change to the field or keyboard visibility is sent out
 * through the given commands, and the new state only appears once the caller passes it back in.
 */
@Composable
internal fun ManualBarcodeScanScreenContent(
    field: InputField<String>,
    keyboardVisible: Boolean,
    append: ParameterCommand<String>,
    backspace: Command,
    showKeyboard: ParameterCommand<Boolean>,
    checkItem: Command,
    navigateToHelp: Command,
) {
    // Background comes before padding so the surface colour also fills the padded area. The
    // traversal group keeps accessibility focus moving through this sheet's children as one unit,
    // while mergeDescendants false leaves each child as its own node.
    Column(
        modifier = Modifier
            .background(
                AppTheme.colors.colorSurface
            )
            .padding(AppTheme.dimens.padding.medium)
            .fillMaxWidth()
            .wrapContentHeight()
            .semantics(mergeDescendants = false) { isTraversalGroup = true },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = "Enter code number",
            modifier = Modifier.align(Alignment.Start),
            style = AppTheme.typography.mobile.header4,
        )
        Spacer(modifier = Modifier.height(AppTheme.dimens.padding.large))
        Description(navigateToHelp = navigateToHelp)
        Spacer(modifier = Modifier.height(AppTheme.dimens.padding.medium))
        Form(
            field = field,
            checkItem = checkItem,
            showKeyboard = showKeyboard,
        )
        Keyboard(
            visible = keyboardVisible,
            append = append,
            backspace = backspace,
            showKeyboard = showKeyboard,
        )
    }
}

@Composable
private fun Description(
    modifier: Modifier = Modifier,
    navigateToHelp: Command,
) {
    val context = LocalContext.current
    // Builds the styled description from the context with a callback into navigateToHelp. It is
    // not wrapped in remember, so it is rebuilt on every recomposition of Description.
    val text = getManualBarcodeStringKeyWithBoldParts(context) {
        navigateToHelp.invoke()
    }
    Text(
        text = text,
        modifier = modifier,
        textAlign = TextAlign.Center,
        style = AppTheme.typography.mobile.body13,
    )
}

/**
 * Lays out the barcode field and the check button; tapping the field sends true to showKeyboard
 * rather than leaving the system keyboard in use.
 */
@Composable
private fun ColumnScope.Form(
    field: InputField<String>,
    checkItem: Command,
    showKeyboard: ParameterCommand<Boolean>,
) {
    val focusManager = LocalFocusManager.current
    // Remembered so that the field and the LaunchedEffect share one source across recompositions;
    // the effect is keyed on Unit, so a new source would never be collected.
    val interactionSource = remember { MutableInteractionSource() }

    // Interacting with the field opens the in-app keyboard instead of the system one
    LaunchedEffect(Unit) {
        // Only Release is acted on, so a press that ends as a cancel, for example by dragging off
        // the field, does not open the keyboard. launchIn uses the effect's scope, so collection
        // stops when Form leaves the composition.
        interactionSource.interactions
            .filterIsInstance<PressInteraction.Release>()
            .onEach {
                showKeyboard.invoke(true)
                // Clears focus so the field does not keep hold of it after the tap, leaving input
                // to the in-app keyboard.
                focusManager.clearFocus()
            }
            .launchIn(this)
    }

    TextField(
        inputField = field,
        interactionSource = interactionSource,
        modifier = Modifier.testTag(TestTags.ManualBarcode.BARCODE_FIELD),
        config = TextFieldConfig(
            label = { Text(text = "Code number") },
            helper = { Text(text = "ISBN or barcode") },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done,
            ),
            singleLine = true,
        ),
    )

    Spacer(modifier = Modifier.height(AppTheme.dimens.padding.large))

    Button(
        command = checkItem,
        buttonStyle = Filled(FilledButtonType.SECONDARY),
        modifier = Modifier
            .widthIn(max = dimensionResource(R.dimen.button_max_width))
            .fillMaxWidth()
            .testTag(TestTags.ManualBarcode.CHECK_ITEM_BUTTON),
    ) {
        Text(text = "Check item")
    }
}

@Composable
private fun ColumnScope.Keyboard(
    modifier: Modifier = Modifier,
    visible: Boolean,
    append: ParameterCommand<String>,
    backspace: Command,
    showKeyboard: ParameterCommand<Boolean>,
) {
    // The ColumnScope overload of AnimatedVisibility is used here, so by default the keyboard
    // expands and shrinks vertically as it appears and disappears.
    AnimatedVisibility(visible = visible) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Placed inside the animated block so the gap above the keyboard goes away together
            // with the keyboard.
            Spacer(modifier = Modifier.height(AppTheme.dimens.padding.large))

            KeyboardComponent(
                append = append,
                backspace = backspace,
            ) {
                // The trailing callback given to the keyboard component hides the keyboard by
                // sending false.
                showKeyboard.invoke(false)
            }
        }
    }
}

@Composable
private fun ManualBarcodeScanScreenPreview() {
    AppTheme {

    }
}

@Composable
private fun ManualBarcodeScanScreenHideKeyboardPreview() {
    AppTheme {

    }
}

@Composable
private fun ManualBarcodeScanScreenHideKeyboardDisabledPreview() {
    AppTheme {

    }
}

/**
 * Sheet visibility and keyboard visibility are separate inputs, so the keyboard's shown state is
 * independent of whether the sheet itself is shown.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ManualBarcodeScanSheet(
    visible: Boolean,
    onDismissRequest: () -> Unit,
    keyboardVisible: Boolean,
    barcode: InputField<String>,
    commands: ManualScanCommands,
) =
    BottomSheet(
        isVisible = visible,
        onDismissRequest = onDismissRequest,
    ) {
        ManualBarcodeScanScreenContent(
            field = barcode,
            keyboardVisible = keyboardVisible,
            append = commands.append,
            backspace = commands.backspace,
            showKeyboard = commands.showKeyboard,
            checkItem = commands.checkItem,
            navigateToHelp = commands.navigateToHelp,
        )
    }
