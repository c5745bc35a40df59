/*
 * Binds the back camera's preview and still-capture use cases to the composition's lifecycle owner
 * once, when the composable first enters composition, and unbinds everything when it leaves. The
 * provider arrives asynchronously in a LaunchedEffect and is kept in state so the DisposableEffect
 * can reach it. The PreviewView made by AndroidView hands its surface to the remembered Preview,
 * and the capture button drives the remembered ImageCapture, so both must be the same instances
 * that were bound. A capture result comes back through a callback on the given executor.
 */
package uk.co.zennevan.ziffit.scan.bookshelf.views

import android.graphics.Bitmap
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.InitializationException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.lifecycle.awaitInstance
import androidx.camera.view.PreviewView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.belnovio.common.util.command
import com.selbevel.designsystem.foundation.AppTheme
import java.util.concurrent.Executor
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.scan.bookshelf.views.atom.ImageCaptureButton
import uk.co.zennevan.ziffit.scan.bookshelf.views.atom.RoundedTextView
import uk.co.zennevan.ziffit.scan.bookshelf.views.atom.SelectFromGalleryButton
import uk.co.zennevan.ziffit.util.TestTags
import uk.co.zennevan.ziffit.util.error.LogCenter

/**
 * Shows the back camera preview with a capture button and a gallery button; a captured photo is
 * handed over as a bitmap. Where no camera can be opened, onImageCaptureError is called and the
 * gallery stays available.
 */
@Composable
fun CameraView(
    showHint: Boolean,
    executor: Executor,
    onImageCaptured: (Bitmap) -> Unit,
    onImageCaptureError: () -> Unit,
    onSelectFromGallery: () -> Unit,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Stays null until awaitInstance returns, so leaving the composition before then unbinds
    // nothing.
    var cameraProvider by remember { mutableStateOf<ProcessCameraProvider?>(null) }
    // Remembered so that recomposition keeps the same use cases; new ones would not be bound to
    // the camera.
    val imageCapture = remember { ImageCapture.Builder().build() }
    val preview = remember { Preview.Builder().build() }

    // onDispose reads the state when it runs, so it sees a provider that was set after this effect
    // started.
    DisposableEffect(Unit) {
        onDispose { cameraProvider?.unbindAll() }
    }

    // The Unit key runs this once per entry into composition; a later change of lifecycle owner
    // does not rebind.
    LaunchedEffect(key1 = Unit) {
        try {
            cameraProvider = ProcessCameraProvider.awaitInstance(context).also {
                // The provider is shared by the whole process, so clearing it first leaves only
                // this preview and capture bound.
                it.unbindAll()
                it.bindToLifecycle(lifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageCapture)
            }
        } catch (e: IllegalArgumentException) {
            onImageCaptureError()
            LogCenter.logError(e)
        } catch (e: InitializationException) {
            // Raised when CameraX cannot start; handled the same way as a missing camera. Any
            // other exception is not caught here.
            onImageCaptureError()
            LogCenter.logError(e)
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // The factory runs once; wiring the surface provider does not depend on whether binding
        // has finished yet.
        AndroidView(
            modifier = Modifier.fillMaxSize(),
            factory = { ctx -> PreviewView(ctx).also { preview.surfaceProvider = it.surfaceProvider } },
        )
        if (showHint) {
            RoundedTextView(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(AppTheme.dimens.padding.medium),
                text = stringResource(R.string.label_bookshelf_scan),
            )
        }
        // The gallery and capture buttons sit side by side at the vertical centre of the end edge.
        Row(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(AppTheme.dimens.padding.medium),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            SelectFromGalleryButton(
                command = command { onSelectFromGallery() },
                modifier = Modifier
                    .padding(end = AppTheme.dimens.padding.medium)
                    .testTag(TestTags.ScanYourBookshelf.SELECT_FROM_GALLERY_BUTTON),
            )
            ImageCaptureButton(
                modifier = Modifier.testTag(TestTags.ScanYourBookshelf.SCAN_BOOKSHELF_BUTTON),
                onClick = {
                    imageCapture.takePicture(executor, object : ImageCapture.OnImageCapturedCallback() {
                        // Runs on the supplied executor, not necessarily the main thread, and
                        // onImageCaptured is called there too.
                        override fun onCaptureSuccess(image: ImageProxy) {
                            // use closes the ImageProxy after conversion, which releases its
                            // buffer; the bitmap stays valid afterwards.
                            val bitmap = image.use { it.toBitmap() }
                            onImageCaptured(bitmap)
                        }

                        // Logged before the callback, the reverse of the binding-failure order;
                        // both paths end in onImageCaptureError.
                        override fun onError(exception: ImageCaptureException) {
                            LogCenter.logError(exception)
                            onImageCaptureError()
                        }
                    })
                },
            )
        }
    }
}
