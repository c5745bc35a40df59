package uk.co.zennevan.ziffit.scan

/**
 * Leaves the state unchanged on this screen.
 */
fun ScanViewModel.navigateToRegistration() {
    // Nothing to do
}
