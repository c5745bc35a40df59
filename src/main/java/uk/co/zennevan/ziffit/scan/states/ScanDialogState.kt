/*
 * Holds an optional duplicate item for the scan dialog, null by default.
 */
package uk.co.zennevan.ziffit.scan.states

import uk.co.zennevan.ziffit.scan.ScanViewModel

data class ScanDialogState(
    val duplicateItem: ScanViewModel.DuplicateItem? = null,
)
