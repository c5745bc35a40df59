/*
 * One checkbox preview case. Callers must give checked and enabled, while text defaults to a long
 * multi-sentence label that every case shares.
 */
package com.selbevel.designsystem.components.atoms.checkbox

internal data class CheckBoxPreviewConfig(
    val text: String =
        "Click here if you DO NOT wish to receive exclusive promotions and newsletters. " +
            "You can unsubscribe from emails at any time. " +
            "For information on how we use and keep your data secure see our Privacy Notice",
    val checked: Boolean,
    val enabled: Boolean
)
