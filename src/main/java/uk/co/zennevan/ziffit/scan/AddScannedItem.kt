/*
 * Adds the scanned EAN to the cart as a manual or camera scan. If that succeeds, it refreshes the
 * cart, shows success, runs the cash prize experiment and checks for a duplicate; if an
 * IOException is thrown, it rejects the item and resumes scanning.
 */
package uk.co.zennevan.ziffit.scan

import java.io.IOException
import kotlinx.coroutines.flow.update
import uk.co.zennevan.ziffit.data.cart.model.ScanType

suspend fun ScanViewModel.addScannedItem(scanInfo: ScanViewModel.ScanInfo) {
    if (scanInfo.isManual) {
        // Clear the sheet's second flag and keep the rest as they are
        sheet.update { it.copy(it.component1(), false) }
    }

    val scanType = if (scanInfo.isManual) ScanType.MANUAL_ENTRY else ScanType.CAMERA

    // The steps after addCartItem run only if it returns without throwing.
    try {
        val cartItem = cartDataSource.addCartItem(
            ean = scanInfo.ean,
            scanType = scanType,
        )
        fetchCart()
        showScanSuccess(cartItem)
        cashPrizeExperiment.handleScanMoreItemsExperiment(scanInfo.ean)
        handleDuplicatedItem(cartItem, scanInfo.isManual)
    } catch (e: IOException) {
        handleItemRejected(scanInfo.ean, e)
        resumeScanning(true)
    }
}
