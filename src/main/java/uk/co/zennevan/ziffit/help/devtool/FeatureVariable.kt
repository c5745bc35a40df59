package uk.co.zennevan.ziffit.help.devtool

import com.belnovio.common.compose.inputfield.InputField

/**
 * An editable experiment variable; transform turns the raw text into the value stored, with
 * defaultValue used when the text is blank.
 */
data class FeatureVariable(
    val label: String,
    val variable: InputField<String>,
    val defaultValue: String,
    val transform: (String) -> Any,
)
