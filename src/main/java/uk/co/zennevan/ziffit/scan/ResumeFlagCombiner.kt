/*
 * Returns true only when scanning is not resuming and a soft pause is set.
 */
package uk.co.zennevan.ziffit.scan

fun ScanViewModel.resumeFlagCombiner(resumeScanning: Boolean, softScanPause: Boolean): Boolean {
    return !resumeScanning && softScanPause
}
