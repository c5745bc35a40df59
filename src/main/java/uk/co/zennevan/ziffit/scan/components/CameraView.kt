/*
 * Shows a back-camera preview in Compose and binds a use-case group built from that preview to the
 * composition's lifecycle owner. The camera provider is fetched once, and the group is stored from
 * a callback posted on the PreviewView. A keyed effect reruns when either value changes and binds
 * only once both are non-null. If the provider fails to initialise, or no back camera is usable,
 * onCameraError is called and the exception is logged.
 */
package uk.co.zennevan.ziffit.scan.components

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.UseCaseGroup
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.lifecycle.awaitInstance
import androidx.camera.view.PreviewView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.postDelayed
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.camera.core.InitializationException
import uk.co.zennevan.ziffit.scan.util.buildUseCaseGroup
import uk.co.zennevan.ziffit.util.error.LogCenter
import java.util.concurrent.Executors

@Composable
internal fun CameraView(
    modifier: Modifier = Modifier,
    barcodeAnalyzer: () -> ImageAnalysis.Analyzer,
    onCameraError: () -> Unit,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    var cameraProvider by remember { mutableStateOf<ProcessCameraProvider?>(null) }
    // Single-thread executor handed to buildUseCaseGroup, kept for the composable's lifetime and
    // shut down on dispose.
    var cameraExecutor = remember { Executors.newSingleThreadExecutor() }
    val cameraSelector =
        remember { CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build() }
    var useCaseGroup by remember { mutableStateOf<UseCaseGroup?>(null) }

    // On leaving composition, stops the executor and unbinds every use case from the provider.
    DisposableEffect(Unit) {
        onDispose {
            cameraExecutor.shutdown()
            cameraProvider?.unbindAll()
        }
    }

    LaunchedEffect(key1 = Unit) {
        try {
            cameraProvider = ProcessCameraProvider.awaitInstance(context)
        } catch (u: InitializationException) {
            onCameraError()
            LogCenter.logError(u)
        }
    }

    // Keyed on both values, so it reruns when the provider arrives or a new group is stored;
    // unbindAll runs first so the old set is released before the new group is bound.
    LaunchedEffect(key1 = useCaseGroup, key2 = cameraProvider) {
        useCaseGroup?.let { group ->
            cameraProvider?.let { cameraProvider ->
                cameraProvider.unbindAll()
                try {
                    cameraProvider
                        .bindToLifecycle(
                            lifecycleOwner = lifecycleOwner,
                            cameraSelector = cameraSelector,
                            useCaseGroup = group
                        )
                } catch (e: IllegalArgumentException) {
                    // No usable back camera
                    onCameraError()
                    LogCenter.logError(e)
                }
            }
        }
    }

    AndroidView(
        modifier = modifier
            .fillMaxSize()
        ,
        factory = { ctx ->
            PreviewView(ctx).apply {
                // The group is built 500 ms after the view is created, and writing it to state
                // triggers the bind effect above.
                postDelayed(500) {
                    useCaseGroup = buildUseCaseGroup(this, cameraExecutor, barcodeAnalyzer)
                }
            }
        },
    )
}
