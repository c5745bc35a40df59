/*
 * Holds one composable lambda that draws ScanScreenContent with a new barcode analyzer, a fresh
 * banner host state, empty commands and default screen, camera and cash prize states.
 */
package uk.co.zennevan.ziffit.scan

import androidx.compose.runtime.Composable
import com.selbevel.designsystem.components.molecules.banner.BannerHostState
import uk.co.zennevan.ziffit.scan.states.ScanCameraState
import uk.co.zennevan.ziffit.scan.states.ScanCashPrizeState
import uk.co.zennevan.ziffit.scan.states.ScanScreenState
import uk.co.zennevan.ziffit.scan.util.DefaultBarcodeAnalyzer
import uk.co.zennevan.ziffit.scan.util.ScanCommands

/**
 * The lambda is an object property, so it is built once and every access returns the same
 * instance.
 */
object ComposableSingletonsScanScreenKt {

    // Scan screen content with empty commands and default states
    internal val emptyScanScreenContent: @Composable () -> Unit = {
        ScanScreenContent(
            { DefaultBarcodeAnalyzer() },
            BannerHostState(),
            ScanCommands.empty(),
            ScanScreenState(),
            ScanCameraState(),
            ScanCashPrizeState(true),
        )
    }
}
