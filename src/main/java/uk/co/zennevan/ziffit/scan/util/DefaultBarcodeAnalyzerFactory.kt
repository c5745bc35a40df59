/*
 * Gives each analyzer a new EAN scanner client and only a weak reference to the view model.
 */
package uk.co.zennevan.ziffit.scan.util

import java.lang.ref.WeakReference

import uk.co.zennevan.ziffit.scan.ScanViewModel

class DefaultBarcodeAnalyzerFactory : BarcodeAnalyzerFactory {
    override fun create(viewModel: ScanViewModel): BarcodeAnalyzer {
        return BarcodeAnalyzer(BarcodeAnalyzer.getBarcodeScanner(), WeakReference(viewModel))
    }
}
