/*
 * Builds a read-only dropdown in which a text field shows the current value of an InputField and
 * anchors a Material 3 exposed menu listing the given strings. Whether the menu is open is held
 * locally. Tapping the field toggles it, and picking an item passes that string to
 * onOptionSelected and closes the menu. The field does not change the value itself, so the caller
 * must write the choice back into selectedOption, as the preview does.
 */
package com.selbevel.designsystem.components.molecules.dropdown

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.belnovio.common.compose.inputfield.InputField
import com.selbevel.designsystem.components.atoms.textfield.TextField
import com.selbevel.designsystem.components.atoms.textfield.TextFieldConfig
import com.selbevel.designsystem.foundation.AppTheme

@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun Dropdown(
    label: String? = null,
    options: List<String>,
    selectedOption: InputField<String>,
    onOptionSelected: (String) -> Unit,
) {
    // Open state starts closed and lives only inside this composable, so callers cannot open the
    // menu themselves, and it is lost if the dropdown leaves composition.
    var expanded by remember { mutableStateOf(false) }

    // onExpandedChange ignores the value it is given and flips the current state, so each tap on
    // the anchor alternates between open and closed.
    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = { expanded = !expanded },
    ) {
        // Text field
        TextField(
            inputField = selectedOption,
            modifier = Modifier
                .menuAnchor(MenuAnchorType.PrimaryNotEditable, true)
                .fillMaxWidth(),
            config = TextFieldConfig(
                label = label?.let {
                    {
                        // This lambda is built only for a non-null label, so a null label leaves
                        // the config's label null.
                        Text(
                            text = it,
                            style = AppTheme.typography.labels.regular13,
                        )
                    }
                },
                trailing = {
                    ExposedDropdownMenuDefaults.TrailingIcon(
                        expanded = expanded,
                    )
                },
                isReadOnly = true,
            ),
        )

        // Options
        ExposedDropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            containerColor = AppTheme.colors.colorSurface,
        ) {
            // Items follow list order, and duplicate strings become separate items that report the
            // same value; an empty list still lets the menu toggle but shows no items.
            options.forEach { option ->
                DropdownMenuItem(
                    text = {
                        Text(
                            text = option,
                            style = AppTheme.typography.labels.regular13,
                        )
                    },
                    onClick = {
                        onOptionSelected(option)
                        expanded = false
                    },
                    colors = MenuDefaults.itemColors(
                        textColor = AppTheme.colors.colorOnSurface,
                    ),
                )
            }
        }
    }
}

@Preview
@Composable
private fun DropdownPreview () {
    // The InputField is remembered so the chosen value survives recomposition, and it starts at
    // the first option.
    val inputText = remember { InputField("Option 1") }
    AppTheme {
        Box (
            modifier = Modifier
                .fillMaxSize()
                .padding(all = AppTheme.dimens.padding.small),
        ) {
            // The callback writes the chosen option into inputText, which is what makes the field
            // show the new selection.
            Dropdown(
                options = listOf(
                    "Option 1",
                    "Option 2",
                    "Option 3",
                ),
                selectedOption = inputText,
                onOptionSelected = { inputText.set(it) },
            )
        }
    }
}
