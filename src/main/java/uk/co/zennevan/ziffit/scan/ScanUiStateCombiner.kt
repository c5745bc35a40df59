/*
 * Builds one ScanUiState from the separate screen, camera, cash prize, dialog and sheet states,
 * passing each one unchanged into its matching field.
 */
package uk.co.zennevan.ziffit.scan

import uk.co.zennevan.ziffit.scan.states.ScanCameraState
import uk.co.zennevan.ziffit.scan.states.ScanCashPrizeState
import uk.co.zennevan.ziffit.scan.states.ScanDialogState
import uk.co.zennevan.ziffit.scan.states.ScanScreenState
import uk.co.zennevan.ziffit.scan.states.ScanSheetState
import uk.co.zennevan.ziffit.scan.states.ScanUiState

/**
 * Takes no ScanViewModel receiver, so any caller can combine five states with it.
 */
fun combineScanUiState(
    screenState: ScanScreenState,
    cameraState: ScanCameraState,
    cashPrizeState: ScanCashPrizeState,
    dialogState: ScanDialogState,
    sheetState: ScanSheetState,
) = ScanUiState(
    screen = screenState,
    camera = cameraState,
    cashPrize = cashPrizeState,
    dialog = dialogState,
    sheet = sheetState
)
