/*
 * Hosts the scan screen as a Compose fragment, builds a manual-barcode view model and an analytics
 * model on creation, and turns navigation events from both view models into fragment actions. Both
 * models are lateinit, so onCreate must set them before the composable content reads them. The
 * analytics model is attached in onCreate and detached in onDestroy. It also gets the coroutine
 * scope of the activity-level MainViewModel. Manual barcode entries go from the manual view
 * model's checkItem events into ScanViewModel.addCartItem, marked as manual.
 */
package uk.co.zennevan.ziffit.scan

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.belnovio.common.coroutines.DispatcherProvider
import com.belnovio.common.coroutines.standard
import com.belnovio.common.util.invoke
import kotlinx.coroutines.flow.collectLatest
import uk.co.zennevan.ziffit.Application
import uk.co.zennevan.ziffit.MainViewModel
import uk.co.zennevan.ziffit.analytics.TrackingManager
import uk.co.zennevan.ziffit.authentication.LoginActivity
import uk.co.zennevan.ziffit.data.DataProvider
import uk.co.zennevan.ziffit.extension.navigate
import uk.co.zennevan.ziffit.scan.sheets.manual.ManualBarcodeScanViewModel
import uk.co.zennevan.ziffit.util.baseview.ComposeScreenFragment
import uk.co.zennevan.ziffit.util.manager.PreferenceManager

class ScanFragment :
    ComposeScreenFragment<ScanViewModel>(ScanViewModel::class.java) {

    override val screenName: String
        get() = "Scan"

    private lateinit var analyticsModel: ScanAnalyticsModel

    private lateinit var parentViewModel: MainViewModel

    private lateinit var manualBarcodeScanViewModel: ManualBarcodeScanViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both models are set here, before ScreenContent is composed, because the composables read
        // these lateinit fields.
        initManualBarcodeViewModel()
        initViewModelWithAnalyticsModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the onAttach call in initViewModelWithAnalyticsModel and relies on
        // onCreate having set analyticsModel.
        analyticsModel.onDetach()
    }

    override fun onResume() {
        super.onResume()
        // This runs each time the fragment comes back to the foreground, for example after the
        // help screen or the login activity.
        viewModel.refreshScanState()
    }

    @Composable
    override fun ScreenContent() {
        ScanScreen(
            viewModel = viewModel,
            manualScanViewModel = manualBarcodeScanViewModel
        )

        ManualBarcodeNavigationSubscriptions()
        NavigationSubscriptions()
    }

    @Composable
    private fun NavigationSubscriptions() {
        // With a Unit key, each collector starts once when the composable enters composition and
        // is cancelled when it leaves. collectLatest cancels an unfinished handler when a newer
        // event arrives.
        LaunchedEffect(Unit) {
            viewModel.navigateToHelp.executedEvents.collectLatest {
                navigate(ScanFragmentDirections.actionFragmentScanToFragmentHelp())
            }
        }

        LaunchedEffect(Unit) {
            viewModel.navigateToBookshelf.executedEvents.collectLatest {
                navigate(ScanFragmentDirections.actionFragmentScanToBookshelf())
            }
        }

        LaunchedEffect(Unit) {
            viewModel.navigateToRegistration.executedEvents.collectLatest {
                startLoginActivity()
            }
        }
    }

    @Composable
    private fun ManualBarcodeNavigationSubscriptions() {
        LaunchedEffect(Unit) {
            manualBarcodeScanViewModel.checkItem.executedEvents.collectLatest {
                // Only String params create a cart item; any other param is dropped without an
                // error.
                if (it.param is String) {
                    viewModel.addCartItem(ScanViewModel.ScanInfo(ean = it.param as String, isManual = true))
                }
            }
        }

        LaunchedEffect(Unit) {
            manualBarcodeScanViewModel.navigateToHelp.executedEvents.collectLatest {
                // The manual input is hidden before navigating away to help.
                viewModel.setManualBarcodeInputVisible(false)
                navigate(ScanFragmentDirections.actionFragmentScanToFragmentHelp())
            }
        }
    }

    private fun initManualBarcodeViewModel() {
        // Calling the factory directly gives a new instance on each onCreate, and no
        // ViewModelStore holds it.
        manualBarcodeScanViewModel =
            ManualBarcodeScanViewModelFactory((requireActivity().application as Application)).create(
                ManualBarcodeScanViewModel::class.java
            )
    }

    private fun initViewModelWithAnalyticsModel() {
        // The activity-scoped provider returns the MainViewModel shared with the activity. The
        // check keeps the reference already held when the field is set.
        if (!::parentViewModel.isInitialized) {
            parentViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        }
        val notificationManager =
            requireActivity().application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // navigationIndependentScope is the parent's viewModelScope, so coroutines started there
        // are tied to the activity's view model and not to this fragment.
        analyticsModel =
            ScanAnalyticsModel(
                dispatcherProvider = DispatcherProvider.standard(),
                cartDataSource = DataProvider.getCartDataSource(Application.instance),
                trackingManager = TrackingManager.getInstance(),
                preferenceManager = PreferenceManager.getInstance(requireContext()),
                notificationManager = notificationManager,
                scanViewModel = viewModel,
                navigationIndependentScope = parentViewModel.viewModelScope
            )

        analyticsModel.onAttach()

    }

    internal fun startLoginActivity() {
        startActivity(LoginActivity.getStartingIntent(requireContext()))
    }

    private class ManualBarcodeScanViewModelFactory(
        private val application: Application
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(ManualBarcodeScanViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return ManualBarcodeScanViewModel(application) as T
            }
            // Any class that cannot take a ManualBarcodeScanViewModel fails here.
            throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
        }
    }
}
