/*
 * Builds the CameraX use-case group for scanning. It combines a preview drawn into the PreviewView
 * with an analysis stream sent to the supplied analyzer on the given executor, and both share one
 * viewport.
 */
package uk.co.zennevan.ziffit.scan.util

import android.util.Rational
import android.view.Surface

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageAnalysis.Analyzer
import androidx.camera.core.Preview
import androidx.camera.core.UseCaseGroup
import androidx.camera.core.ViewPort
import androidx.camera.view.PreviewView

import java.util.concurrent.Executor

/**
 * The analyzer lambda runs once per call. The PreviewView's own viewport is used when it exists;
 * otherwise one is built from the view's size and rotation.
 */
fun buildUseCaseGroup(
    previewView: PreviewView,
    cameraExecutor: Executor,
    barcodeAnalyzer: () -> Analyzer
): UseCaseGroup {
    return UseCaseGroup.Builder().apply {
        addUseCase(buildPreview(previewView))
        addUseCase(buildImageAnalysis(cameraExecutor, barcodeAnalyzer()))
        setViewPort(previewView.viewPort ?: buildViewPort(previewView))
    }.build()
}

/**
 * Rotation falls back to ROTATION_0 when the view has no display.
 */
private fun buildPreview(previewView: PreviewView): Preview {
    return Preview.Builder()
        .setTargetRotation(previewView.display?.rotation ?: Surface.ROTATION_0)
        .build()
        .also {
            it.setSurfaceProvider(previewView.surfaceProvider)
        }
}

private fun buildImageAnalysis(
    executor: Executor,
    analyzer: Analyzer
): ImageAnalysis {
    // KEEP_ONLY_LATEST drops older frames while the analyzer is busy, so only the newest one
    // waits.
    return ImageAnalysis.Builder()
        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
        .build()
        .also { it.setAnalyzer(executor, analyzer) }
}

/**
 * The aspect ratio is width over height, so a 1080 by 1920 view gives 1080/1920.
 */
private fun buildViewPort(previewView: PreviewView): ViewPort {
    return ViewPort.Builder(
        Rational(previewView.width, previewView.height), previewView.display?.rotation ?: Surface.ROTATION_0
    ).build()
}
