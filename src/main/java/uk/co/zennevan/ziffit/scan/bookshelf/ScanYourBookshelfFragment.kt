/*
 * Hosts the bookshelf scanning Compose screen, handing it a back command, a single-thread camera
 * executor, an error snackbar and an orientation-lock callback. onViewCreated creates the executor
 * and locks landscape; onDestroy shuts the executor down and clears the lock. While composed, each
 * basket event from the view model navigates to the basket.
 */
package uk.co.zennevan.ziffit.scan.bookshelf

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.fragment.findNavController
import com.belnovio.common.util.command
import kotlinx.coroutines.flow.collectLatest
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.extension.displayErrorSnackbar
import uk.co.zennevan.ziffit.extension.navigate
import uk.co.zennevan.ziffit.util.baseview.ComposeScreenFragment
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ScanYourBookshelfFragment : ComposeScreenFragment<ScanYourBookshelfViewModel>(
    viewModelClass = ScanYourBookshelfViewModel::class.java
) {

    private lateinit var cameraExecutor: ExecutorService

    override val screenName = "Bookshelf"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cameraExecutor = Executors.newSingleThreadExecutor()
        lockOrientation(Orientation.LANDSCAPE)
    }

    @Composable
    override fun ScreenContent() {
        ScanYourBookshelfScreen(
            back = command { this.findNavController().navigateUp() },
            executor = cameraExecutor,
            viewModel = viewModel,
            onImageCaptureError = {
                displayErrorSnackbar(R.string.error_trades_message, 0)
            },
            lockOrientation = { orientation -> lockOrientation(orientation) }
        )
        // Keyed on Unit, so the collector starts once and lives until this composable leaves
        // composition.
        LaunchedEffect(Unit) {
            viewModel.showBasket.executedEvents.collectLatest {
                navigate(ScanYourBookshelfFragmentDirections.actionScanToBasket())
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The executor is only assigned in onViewCreated, which may not have run before
        // destruction.
        if (::cameraExecutor.isInitialized) {
            cameraExecutor.shutdown()
        }

        // Undoes any lock set by lockOrientation so later screens can rotate freely.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    private fun lockOrientation(orientation: Orientation) {
        // Does nothing when detached from an activity; LANDSCAPE, the only other value, maps to
        // landscape.
        activity?.requestedOrientation = if (orientation == Orientation.PORTRAIT) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }
}
