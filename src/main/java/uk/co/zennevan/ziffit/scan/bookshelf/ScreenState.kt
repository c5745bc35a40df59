/*
 * Bundles everything the bookshelf scan screen reads into one immutable value: camera and
 * permission flags, scan result, loading and hint state, the photo picker launcher, the captured
 * bitmap and the derived selection UI state.
 */
package uk.co.zennevan.ziffit.scan.bookshelf

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import com.belnovio.common.viewmodel.BaseViewModel
import uk.co.zennevan.ziffit.data.bookshelf.model.domain.BookshelfScanResult
import uk.co.zennevan.ziffit.scan.bookshelf.states.BookSelectionUiComponentState

internal data class ScreenState(
  val context: Context,
  val shouldShowCamera: Boolean,
  val shouldShowCameraPermissionRationale: Boolean,
  val bookshelfScanResult: BookshelfScanResult?,
  val inlineLoading: BaseViewModel.InlineLoadingState,
  val showHint: Boolean,
  val singlePhotoPickerLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
  val capturedImage: Bitmap?,
  val bookSelectionUiComponentState: BookSelectionUiComponentState?,
)
