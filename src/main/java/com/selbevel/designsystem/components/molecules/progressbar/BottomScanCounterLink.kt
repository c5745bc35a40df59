/*
 * Pairs a link's display text with its action lambda.
 */
package com.selbevel.designsystem.components.molecules.progressbar

data class BottomScanCounterLink(
    val text: String,
    val action: () -> Unit,
)
