package uk.co.zennevan.ziffit.scan.bookshelf

import android.content.Context
import android.graphics.Bitmap
import com.belnovio.common.viewmodel.BaseViewModel
import launcher.PhotoPickerLauncher
import uk.co.zennevan.ziffit.data.bookshelf.model.domain.BookshelfScanResult
import uk.co.zennevan.ziffit.scan.bookshelf.states.BookSelectionUiComponentState

/**
 * Snapshot of everything the bookshelf scan screen renders. Carries a Context and a photo picker
 * launcher, so it holds live Android objects rather than plain values.
 */
internal data class ScreenState(
  val context: Context,
  val shouldShowCamera: Boolean,
  val shouldShowCameraRationale: Boolean,
  val bookshelfScanResult: BookshelfScanResult?,
  val inlineLoading: BaseViewModel.InlineLoadingState,
  val showHint: Boolean,
  val singlePhotoPickerLauncher: PhotoPickerLauncher,
  val capturedImage: Bitmap?,
  val bookSelectionUiState: BookSelectionUiComponentState?,
)
