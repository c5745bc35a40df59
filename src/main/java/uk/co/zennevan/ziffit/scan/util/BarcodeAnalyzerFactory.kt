/*
 * Creates a BarcodeAnalyzer bound to a given ScanViewModel.
 */
package uk.co.zennevan.ziffit.scan.util

import uk.co.zennevan.ziffit.scan.ScanViewModel

interface BarcodeAnalyzerFactory {
    fun create(viewModel: ScanViewModel): BarcodeAnalyzer
}
