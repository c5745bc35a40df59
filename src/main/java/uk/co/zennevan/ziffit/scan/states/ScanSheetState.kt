/*
 * Three val flags, all false by default, so a changed state comes from copy.
 */
package uk.co.zennevan.ziffit.scan.states

data class ScanSheetState(
    val shouldShowHelpfulTips: Boolean = false,
    val shouldShowManualBarcodeInput: Boolean = false,
    val shouldShowItemAcceptance: Boolean = false
)
