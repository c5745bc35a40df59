/*
 * Drives a bookshelf photo scan as one Compose screen. rememberScreenState collects every view
 * model flow into a single ScreenState snapshot. ScanYourBookshelfScreen passes that snapshot to
 * HandleCameraPermission, ScreenContent and OperationDialogTree. Images come either from the live
 * camera or from the system photo picker, and both paths end in viewModel.showBookDetails. The
 * branch ScreenContent picks from the snapshot also locks orientation: landscape while the camera
 * is live, and portrait otherwise.
 */
package uk.co.zennevan.ziffit.scan.bookshelf

import android.Manifest
import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.belnovio.common.command.Command
import com.belnovio.common.util.invoke
import com.selbevel.designsystem.components.templates.screen.ScreenScaffold
import com.selbevel.designsystem.foundation.AppTheme
import java.util.concurrent.Executor
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.extension.handlePermission
import uk.co.zennevan.ziffit.extension.toBitmap
import uk.co.zennevan.ziffit.scan.bookshelf.states.BookSelectionUiComponentState
import uk.co.zennevan.ziffit.scan.bookshelf.views.BookSelectorView
import uk.co.zennevan.ziffit.scan.bookshelf.views.CameraPermissionDeniedView
import uk.co.zennevan.ziffit.scan.bookshelf.views.CameraView
import uk.co.zennevan.ziffit.scan.bookshelf.views.CapturedImageView
import uk.co.zennevan.ziffit.scan.bookshelf.views.dialog.OperationDialogTree
import uk.co.zennevan.ziffit.scan.bookshelf.views.dialog.PermissionRationaleDialog

@Composable
fun ScanYourBookshelfScreen(
    back: Command,
    executor: Executor,
    viewModel: ScanYourBookshelfViewModel,
    onImageCaptureError: () -> Unit,
    lockOrientation: (Orientation) -> Unit,
) {

    // Each flow is collected with lifecycle awareness, so a new value from any of them recomposes
    // the whole screen with a fresh snapshot.
    val state = rememberScreenState(viewModel)

    // Grant, rationale and dismissal are all routed back to the view model. The view model then
    // flips the flags that the next snapshot reads, such as shouldShowCamera or the rationale
    // flag.
    HandleCameraPermission(
        context = state.context,
        shouldShowPermissionRationale = state.shouldShowCameraPermissionRationale,
        onPermissionGranted = { viewModel.showCamera() },
        onShouldShowPermissionRationale = { viewModel.showCameraPermissionRationale() },
        onDismissCameraPermissionRationale = { viewModel.dismissCameraPermissionRationale() }
    )

    ScreenContent(
        back = back,
        viewModel = viewModel,
        cameraState = CameraState(
            shouldShowCamera = state.shouldShowCamera,
            capturedImage = state.capturedImage,
            showHint = state.showHint,
            executor = executor,
            singlePhotoPickerLauncher = state.singlePhotoPickerLauncher
        ),
        onImageCaptureError = onImageCaptureError,
        bookSelectionUiComponentState = state.bookSelectionUiComponentState,
        lockOrientation = lockOrientation
    )

    // Start again first calls startAgain and then clears the captured image. With capturedImage
    // back to null, ScreenContent returns to the camera branch if shouldShowCamera is still true,
    // or to the denied view if not.
    OperationDialogTree(
        inlineLoading = state.inlineLoading,
        result = state.bookshelfScanResult,
        basketNavigationAction = { viewModel.showBasket() },
        startAgainAction = {
            viewModel.startAgain()
            viewModel.clearCapturedImage()
        }
    )
}

@Composable
fun HandleCameraPermission(
    context: Context,
    shouldShowPermissionRationale: Boolean,
    onPermissionGranted: () -> Unit,
    onShouldShowPermissionRationale: () -> Unit,
    onDismissCameraPermissionRationale: () -> Unit,
) {

    // Only a granted result is acted on. A denial leaves every flag untouched, so the screen stays
    // on whatever branch it already shows.
    val cameraPermissionLauncher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.RequestPermission(),
        ) {
            if (it) {
                onPermissionGranted()
            }
        }

    // The Unit key makes the check run once when the screen enters composition, not on each
    // recomposition. The context and callbacks it uses are the ones from that first composition.
    LaunchedEffect(Unit) {
        handleCameraPermission(
            context = context,
            launcher = cameraPermissionLauncher,
            onPermissionGranted = onPermissionGranted,
            onShouldShowPermissionRationale = onShouldShowPermissionRationale
        )
    }

    // OK first dismisses the rationale and then launches the system request, so the dialog is gone
    // while the permission prompt shows.
    PermissionRationaleDialog(
        showDialog = shouldShowPermissionRationale,
        onDismiss = onDismissCameraPermissionRationale,
        onOkClick = {
            onDismissCameraPermissionRationale()
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    )
}

@Composable
private fun ScreenContent(
    back: Command,
    viewModel: ScanYourBookshelfViewModel,
    cameraState: CameraState,
    onImageCaptureError: () -> Unit,
    bookSelectionUiComponentState: BookSelectionUiComponentState? = null,
    lockOrientation: (Orientation) -> Unit,
) {
    ScreenScaffold(
        toolbarTitle = stringResource(R.string.title_scan_your_bookshelf),
        modifier = Modifier.semantics {
            // Marks the scaffold content as one accessibility traversal group, so screen readers
            // walk its children together.
            isTraversalGroup = true
        },
        backgroundColor = AppTheme.colors.colorCameraBackground,
        command = back
    ) {
            // Branch order matters. The camera shows only while no image is held, so a captured
            // image wins even when shouldShowCamera is true. For example, shouldShowCamera true
            // with a bitmap set takes the second branch and locks portrait.
            when {
                cameraState.shouldShowCamera && cameraState.capturedImage == null -> {
                    CameraView(
                        showHint = cameraState.showHint,
                        executor = cameraState.executor,
                        onImageCaptured = { viewModel.showBookDetails(it) },
                        onImageCaptureError = onImageCaptureError,
                        onSelectFromGallery = getOnSelectFromGalleryAction(cameraState.singlePhotoPickerLauncher)
                    )
                    // lockOrientation is called during composition, so it runs again on every
                    // recomposition of this branch, not just once.
                    lockOrientation(Orientation.LANDSCAPE)
                }

                cameraState.capturedImage != null -> {
                    // Until the view model provides selection state, only the captured bitmap is
                    // shown; once it arrives, the selector replaces it.
                    if (bookSelectionUiComponentState != null) {
                        BookSelectorView(
                            modifier = Modifier,
                            state = bookSelectionUiComponentState,
                            onBasketCandidateUpdate = { viewModel.updateBasketCandidate(it) },
                            onBookSelected = { viewModel.updateSelectedBook(it) },
                            onContinueToBasket = { viewModel.addSelectedBooksToCart() }
                        )
                    } else {
                        CapturedImageView(
                            capturedImage = cameraState.capturedImage,
                        )
                    }
                    lockOrientation(Orientation.PORTRAIT)
                }

                else -> {
                    // Reached when the camera may not show and no image is held. The gallery stays
                    // available so a photo can still be scanned without the camera.
                    CameraPermissionDeniedView(
                        onSelectFromGallery = getOnSelectFromGalleryAction(cameraState.singlePhotoPickerLauncher)
                    )
                    lockOrientation(Orientation.PORTRAIT)
                }
            
        }

    }
}

/**
 * Keyed on the launcher, so the same lambda instance is returned across recompositions unless the
 * launcher itself changes.
 */
@Composable
private fun getOnSelectFromGalleryAction(
    singlePhotoPickerLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>
): () -> Unit =
    remember(singlePhotoPickerLauncher) {
        {
            // ImageOnly limits the picker to images, since the result is always decoded as a
            // bitmap.
            singlePhotoPickerLauncher.launch(
                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly),
            )
        }
    }

/**
 * A plain function rather than a composable, because it is called from inside the LaunchedEffect
 * coroutine.
 */
private fun handleCameraPermission(
    context: Context,
    launcher: ManagedActivityResultLauncher<String, Boolean>,
    onPermissionGranted: () -> Unit,
    onShouldShowPermissionRationale: () -> Unit,
) {
    // Maps the three outcomes of handlePermission: launch the system request, report a grant, or
    // ask the view model to show the rationale.
    context.handlePermission(
        permission = Manifest.permission.CAMERA,
        onRequestPermission = { launcher.launch(Manifest.permission.CAMERA) },
        onPermissionGranted = { onPermissionGranted() },
        shouldShowPermissionRationale = { onShouldShowPermissionRationale() }
    )
}

@Composable
private fun rememberScreenState(viewModel: ScanYourBookshelfViewModel): ScreenState {
    val context = LocalContext.current
    val shouldShowCamera by viewModel.shouldShowCamera.collectAsStateWithLifecycle()
    val shouldShowCameraPermissionRationale by viewModel.shouldShowCameraPermissionRationale.collectAsStateWithLifecycle()
    val bookshelfScanResult by viewModel.bookshelfScanResult.collectAsStateWithLifecycle()
    val inlineLoading by viewModel.inlineLoading.collectAsStateWithLifecycle()
    val showHint by viewModel.showHint.collectAsStateWithLifecycle()
    // A null uri, as on a cancelled pick, does nothing. A uri whose bitmap decodes to null is also
    // dropped silently. Only a decoded bitmap reaches showBookDetails, the same entry point the
    // camera uses.
    val singlePhotoPickerLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            uri?.let {
                val bitmap = uri.toBitmap(context.contentResolver)
                bitmap?.let {
                    viewModel.showBookDetails(it)
                }
            }
        }
    val capturedImage by viewModel.capturedImage.collectAsStateWithLifecycle()
    val bookSelectionUiComponentState by viewModel.bookSelectionUiComponentState.collectAsStateWithLifecycle()

    // The values are read through their delegates at this composition. ScreenState is therefore a
    // snapshot, and changes show up only through the next recomposition.
    return ScreenState(
        context = context,
        shouldShowCamera = shouldShowCamera,
        shouldShowCameraPermissionRationale = shouldShowCameraPermissionRationale,
        bookshelfScanResult = bookshelfScanResult,
        inlineLoading = inlineLoading,
        showHint = showHint,
        singlePhotoPickerLauncher = singlePhotoPickerLauncher,
        capturedImage = capturedImage,
        bookSelectionUiComponentState = bookSelectionUiComponentState
    )
}
