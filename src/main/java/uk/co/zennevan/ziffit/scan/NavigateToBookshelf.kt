package uk.co.zennevan.ziffit.scan

/**
 * Leaves the state unchanged on this screen.
 */
fun ScanViewModel.navigateToBookshelf() {
    // Nothing to do
}
