/*
 * Emits an analytics event that carries the detected barcodes.
 */
package uk.co.zennevan.ziffit.scan

suspend fun ScanViewModel.emitMultipleBarcodesDetection(barcodes: List<String>) {
    _analyticsEvents.emit(ScanAnalyticsEvents.MultipleBarcodesDetection(barcodes))
}
