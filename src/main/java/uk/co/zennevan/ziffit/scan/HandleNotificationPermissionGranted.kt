package uk.co.zennevan.ziffit.scan

/**
 * Granting permission needs no state change here.
 */
fun ScanViewModel.handleNotificationPermissionGranted() {
    // Nothing to do
}
