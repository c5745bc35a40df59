package uk.co.zennevan.ziffit.scan.bookshelf

import android.app.Application
import android.graphics.Bitmap
import androidx.annotation.VisibleForTesting
import com.belnovio.common.command.Command
import com.belnovio.common.command.ParameterCommand
import com.belnovio.common.di.ServiceLocator
import com.belnovio.common.error.ErrorLogger
import com.belnovio.common.util.invoke
import com.belnovio.common.viewmodel.BaseViewModel
import java.io.IOException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import uk.co.zennevan.ziffit.data.bookshelf.BookshelfDataSource
import uk.co.zennevan.ziffit.data.bookshelf.dataprovider.BookshelfDataProvider
import uk.co.zennevan.ziffit.data.bookshelf.model.domain.BookshelfScanResult
import uk.co.zennevan.ziffit.scan.bookshelf.states.BookSelectionState
import uk.co.zennevan.ziffit.scan.bookshelf.states.BookSelectionUiComponentState

class ScanYourBookshelfViewModel : BaseViewModel {

    private val bookshelfDataSource: BookshelfDataSource
    private val hintVisibilityDuration: Long

    /**
     * Starts false so the preview is shown only once showCamera has run.
     */
    private val _shouldShowCamera = MutableStateFlow(value = false)
    /**
     * A state flow that indicates whether the app should show the camera preview.
     */
    val shouldShowCamera = _shouldShowCamera.asStateFlow(false)

    private val _shouldShowCameraPermissionRationale = MutableStateFlow(value = false)
    /**
     * A state flow that indicates whether the app should show the camera permission rationale
     * dialog.
     */
    val shouldShowCameraPermissionRationale =
        _shouldShowCameraPermissionRationale.asStateFlow(false)

    /**
     * Null until a scan produces detections; the selection commands assert non-null, so they must
     * only run after showBookDetails has emitted a state.
     */
    @VisibleForTesting
    internal val _bookSelectionState = MutableStateFlow<BookSelectionState?>(value = null)
    /**
     * The state flow containing the UI state of the book selection, derived from the current
     * [BookSelectionState].
     */
    val bookSelectionUiComponentState = _bookSelectionState
        .map { BookSelectionUiComponentState.from(it) }
        .asStateFlow(null)

    @VisibleForTesting
    internal val _bookshelfScanResult = MutableStateFlow<BookshelfScanResult?>(value = null)
    /**
     * Null means no add-to-basket or empty-scan outcome yet; startAgain returns it to null.
     */
    val bookshelfScanResult = _bookshelfScanResult.asStateFlow(null)

    private val _capturedImage = MutableStateFlow<Bitmap?>(value = null)
    val capturedImage = _capturedImage.asStateFlow(null)

    /**
     * Starts true so the hint is visible from the first frame until the timer hides it.
     */
    private val _showHint = MutableStateFlow(value = true)
    /**
     * A state flow containing a boolean which indicates whether the hint that appears over the
     * camera view is shown.
     *
     * The hint is hidden once the hint visibility timer, started on collection, has finished.
     */
    val showHint = _showHint
        .onStart { runHintVisibilityTimer(hintVisibilityDuration) }
        .asStateFlow(true)

    /**
     * The hint is hidden after 5000 milliseconds, counted from when showHint starts being
     * collected.
     */
    constructor(application: Application) : this(
        application,
        bookshelfDataSource = BookshelfDataProvider.getBookshelfDataSource(application),
        hintVisibilityDuration = 5000,
        errorLogger = ServiceLocator.getInstance().provideErrorLogger()
    )

    /**
     * Lets tests supply a fake data source and a short hint duration so the timer need not wait
     * five seconds.
     */
    @VisibleForTesting
    constructor(
        application: Application,
        bookshelfDataSource: BookshelfDataSource,
        hintVisibilityDuration: Long,
        errorLogger: ErrorLogger
    ) : super(application, errorLogger) {
        this.bookshelfDataSource = bookshelfDataSource
        this.hintVisibilityDuration = hintVisibilityDuration
    }

    /**
     * A command which, when executed, sets [shouldShowCamera] to `true`.
     */
    val showCamera = command { _shouldShowCamera.emit(value = true) }

    /**
     * A command which, when executed, sets [shouldShowCameraPermissionRationale] to `true`.
     */
    val showCameraPermissionRationale =
        command { _shouldShowCameraPermissionRationale.emit(value = true) }

    /**
     * A command which, when executed, sets [shouldShowCameraPermissionRationale] to `false`.
     */
    val dismissCameraPermissionRationale =
        command { _shouldShowCameraPermissionRationale.emit(value = false) }

    /**
     * A parameterised command that, when executed, requires the index of the book to be provided as
     * a parameter. Upon execution, the [BookSelectionState] is updated by toggling whether the
     * book at that index is a basket candidate.
     */
    val updateBasketCandidate = command { index: Int ->
        _bookSelectionState.update { bookSelectionState ->
            bookSelectionState!!.copy(
                basketCandidateIndices = bookSelectionState.basketCandidateIndices
                    .let { set ->
                        if (index in set) {
                            // Removing an index already present toggles it off; adding otherwise
                            // toggles it on, so two calls with the same index restore the original
                            // set.
                            set - index
                        } else {
                            set + index
                        }
                    }
            )
        }
    }

    /**
     * A parameterised command that, when executed, requires the index of the book to be provided as
     * a parameter. Upon execution, the [BookSelectionState] is updated by toggling the selected
     * index to the index of the selected book, or to -1 if it was already selected.
     */
    val updateSelectedBook = command { index: Int ->
        _bookSelectionState.update { bookSelectionState ->
            bookSelectionState!!.copy(
                selectedIndex = index
                    .takeIf { bookSelectionState.selectedIndex != it }
                    ?: -1
            )
        }
    }

    /**
     * A parameterised command that, when executed, requires a [Bitmap] image to be provided as a
     * parameter.
     *
     * Once the command is executed, the image is set as the captured image, the book spines in it
     * are detected and the details of each book are looked up, updating the book selection state.
     * Books for which details were found are marked as basket candidates.
     */
    val showBookDetails = command { image: Bitmap ->
        applyInlineLoading {
            // The image is published before detection starts so it can be shown while loading, and
            // it stays set even if detection fails.
            setCapturedImage(image)
            try {
                // A null detection result means no spines were found; the scan ends as Complete
                // with zero counts and no selection state is emitted.
                val objectDetectionResult = bookshelfDataSource.getObjectDetectionResult(image)
                if (objectDetectionResult == null) {
                    _bookshelfScanResult.emit(value = BookshelfScanResult.Complete(0, 0))
                    return@applyInlineLoading
                }

                val bookDetailResults = bookshelfDataSource.getBookDetails(
                    bitmaps = objectDetectionResult.bookSpineBitmaps,
                )

                // selectedIndex starts at -1, meaning no book is selected.
                _bookSelectionState.emit(
                    BookSelectionState(
                        image = image,
                        boundingBoxes = objectDetectionResult.boundingBoxes,
                        images = objectDetectionResult.bookSpineBitmaps,
                        books = bookDetailResults,
                        basketCandidateIndices = bookDetailResults.indices
                            .filter { bookDetailResults[it] != null },
                        selectedIndex = -1,
                    )
                )
            } catch (exception: IOException) {
                // Clear the selection and log the error with a UI notification
                _bookSelectionState.emit(value = null)
                // The scan result is left untouched on this path, so only the cleared selection
                // reflects the failure.
                logErrorWithUiNotification(exception)
            }
        }
    }

    /**
     * A command which, when executed, collects the books marked as basket candidates and passes
     * them to the data source to be added to the basket, emitting the result.
     */
    val addSelectedBooksToCart = command {
        // Only IOException is caught, so any other failure from the data source, including the
        // assertion on a null selection, propagates out of the command.
        applyInlineLoading {
            try {
                val result =
                    _bookSelectionState.value!!
                        .let {
                            // getOrNull drops any candidate index outside the books list instead
                            // of throwing, so a stale index cannot fail the add.
                            it.basketCandidateIndices
                                .mapNotNull { index -> it.books.getOrNull(index) }
                        }
                        .let { bookshelfDataSource.addSelectedBooksToCart(it) }

                // The result from the data source is emitted as is, replacing any earlier result.
                _bookshelfScanResult.emit(result)
            } catch (exception: IOException) {
                // Show the error state and log the error with a UI notification
                _bookshelfScanResult.emit(BookshelfScanResult.Error)
                logErrorWithUiNotification(exception)
            }
        }
    }

    /**
     * The command which, when executed, opens up the basket screen. At the moment, this does
     * nothing.
     */
    val showBasket = command {
        // TODO show basket screen
    }

    /**
     * A command which, when executed, resets the captured image, book selection and scan result
     * state flows to a state suitable for the user to scan a new bookshelf.
     */
    val startAgain = command {
        // Clearing all three flows returns the screen to the camera step; the camera and
        // permission flags are left unchanged, so the preview stays shown.
        _capturedImage.emit(value = null)
        _bookSelectionState.emit(value = null)
        _bookshelfScanResult.emit(value = null)
    }

    /**
     * A parameterised command that, when executed, requires a captured image to be passed as a
     * parameter. Upon execution, the [capturedImage] state flow will emit the value of the
     * specified captured image.
     *
     * @param image the captured image.
     */
    val setCapturedImage = command { image: Bitmap -> _capturedImage.emit(value = image) }

    /**
     * A command, that, when executed, will emit a `null` value to the [capturedImage] state flow.
     */
    val clearCapturedImage = command { _capturedImage.emit(value = null) }

    /**
     * A suspending function that waits for a specific delay ([duration]) before hiding the hint.
     *
     * @param duration the duration of the timer
     */
    private suspend fun runHintVisibilityTimer(duration: Long) {
        // The delay runs in the collector started on collection, so cancelling that collection
        // before the delay ends leaves the hint shown.
        delay(duration)
        _showHint.emit(value = false)
    }
}
