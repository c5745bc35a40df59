/*
 * Describes one editable experiment variable: its key, input field, fallback value and converter
 * from typed text.
 */
package uk.co.zennevan.ziffit.help.devtool

import com.belnovio.common.compose.inputfield.InputField

data class FeatureVariable(
    val key: String,
    val inputField: InputField<String>,
    val defaultValue: String,
    val typeTransform: (String) -> Any,
)
