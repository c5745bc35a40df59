/*
 * Groups the flags and sub-states that decide whether the scan counter, the cash prize dialog and
 * its terms are shown.
 */
package uk.co.zennevan.ziffit.scan.states

import uk.co.zennevan.ziffit.analytics.experiment.cashprize.CashPrizeDialogState
import uk.co.zennevan.ziffit.analytics.experiment.cashprize.ScanCounterState

/**
 * Defaults hide all three.
 */
data class ScanCashPrizeState(
    val shouldShowScanCounter: Boolean = false,
    val shouldShowCashPrizeDialog: Boolean = false,
    val shouldShowCashPrizeTerms: Boolean = false,
    val scanCounter: ScanCounterState = ScanCounterState.Default,
    val dialog: CashPrizeDialogState = CashPrizeDialogState.Default,
)
