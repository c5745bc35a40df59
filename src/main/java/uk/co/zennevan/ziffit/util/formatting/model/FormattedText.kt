/*
 * Plain text plus span instructions, empty by default and applied in order.
 */
package uk.co.zennevan.ziffit.util.formatting.model

data class FormattedText(
    val text: String,
    val spanInstructions: List<TextSpanInstruction> = emptyList()
)
