/*
 * An ImageAnalysis analyzer whose analyze throws IllegalStateException for every frame.
 */
package uk.co.zennevan.ziffit.scan.util

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy

class DefaultBarcodeAnalyzer : ImageAnalysis.Analyzer {

    override fun analyze(image: ImageProxy) {
        throw IllegalStateException("Not implemented")
    }

}
