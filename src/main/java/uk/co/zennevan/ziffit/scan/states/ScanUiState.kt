/*
 * Nests five sub-states, each built from its own defaults, so ScanUiState() needs no arguments.
 */
package uk.co.zennevan.ziffit.scan.states

data class ScanUiState(
    val screen: ScanScreenState = ScanScreenState(),
    val camera: ScanCameraState = ScanCameraState(),
    val cashPrize: ScanCashPrizeState = ScanCashPrizeState(),
    val dialog: ScanDialogState = ScanDialogState(),
    val sheet: ScanSheetState = ScanSheetState()
)
