/*
 * Hosts the basket screen in a fragment and turns the view model's one-shot events into real
 * navigation: finishing the activity, moving to other destinations, or opening login for a result.
 * On creation it records a screen view and builds an analytics model bound to the basket view
 * model, attaching it there and detaching it in onDestroy. Two activity-result launchers resume
 * the interrupted action after a successful login, either the save-trade dialog or checkout. Each
 * resume asks the view model to re-evaluate the notification-setting warning.
 */
package uk.co.zennevan.ziffit.basket

import android.app.Activity
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.ViewModelProvider
import com.belnovio.common.coroutines.DispatcherProvider
import com.belnovio.common.coroutines.standard
import com.belnovio.common.di.ServiceLocator
import com.belnovio.common.util.invoke
import kotlinx.coroutines.flow.collectLatest
import uk.co.zennevan.ziffit.Application
import uk.co.zennevan.ziffit.MainViewModel
import uk.co.zennevan.ziffit.analytics.TrackingManager
import uk.co.zennevan.ziffit.authentication.LoginActivity
import uk.co.zennevan.ziffit.data.DataProvider
import uk.co.zennevan.ziffit.extension.navigate
import uk.co.zennevan.ziffit.extension.trackScreen
import uk.co.zennevan.ziffit.util.baseview.ComposeScreenFragment

class BasketFragment :
    ComposeScreenFragment<BasketViewModel>(BasketViewModel::class.java) {

    private var parentViewModel: MainViewModel? = null
    private lateinit var analyticsModel: BasketAnalyticsModel

    @Composable
    override fun ScreenContent() {
        BasketScreen(viewModel = viewModel)
        NavigationSubscriptions()
    }

    @Composable
    private fun NavigationSubscriptions() {
        // Each LaunchedEffect keyed on Unit starts once when this composable enters composition
        // and is cancelled when it leaves; collectLatest cancels a handler still running if a
        // newer event arrives.
        LaunchedEffect(Unit) {
            viewModel.back.executedEvents.collectLatest {
                requireActivity().finish()
            }
        }
        LaunchedEffect(Unit) {
            viewModel.navigateToPaymentMethods.executedEvents.collectLatest {
                navigate(BasketFragmentDirections.actionBasketToPaymentMethod())
            }
        }
        LaunchedEffect(Unit) {
            viewModel.navigateToLogin.executedEvents.collectLatest {
                val intent = LoginActivity.getStartingIntent(requireContext())
                // The extra tells the login activity that authentication was requested from the
                // basket; the saved-trade login below does not set it.
                intent.putExtra(AUTH_REQUESTED_ON_BASKET, true)
                startActivityForCompleteTrade.launch(intent)
            }
        }
        LaunchedEffect(Unit) {
            viewModel.navigateToLoginForSavedTrades.executedEvents.collectLatest {
                val intent = LoginActivity.getStartingIntent(requireContext())
                startActivityForSavedTrade.launch(intent)
            }
        }
        LaunchedEffect(Unit) {
            viewModel.navigateToPromo.executedEvents.collectLatest {
                navigate(BasketFragmentDirections.actionBasketToPromoCode())
            }
        }
        LaunchedEffect(Unit) {
            viewModel.navigateToScan.executedEvents.collectLatest {
                navigate(BasketFragmentDirections.actionBasketToScan())
            }
        }
        LaunchedEffect(Unit) {
            viewModel.navigateToSavedTrades.executedEvents.collectLatest {
                navigate(BasketFragmentDirections.actionBasketToAccount())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackScreen("Basket")
        initViewModelWithAnalyticsModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with onAttach in initViewModelWithAnalyticsModel; the lateinit analyticsModel is
        // assigned there during onCreate.
        analyticsModel.onDetach()
    }

    /**
     * Creates the parent view model if it is not set yet, then creates and attaches the analytics
     * model for this viewModel.
     */
    private fun initViewModelWithAnalyticsModel() {
        // The view model comes from the activity's provider, so it is the instance shared with the
        // activity; the null check keeps an existing reference instead of asking again.
        if (parentViewModel == null) {
            parentViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        }

        analyticsModel = BasketAnalyticsModel(
            dispatcherProvider = DispatcherProvider.standard(),
            basketViewModel = viewModel,
            userAttributeDataSource = DataProvider.getUserAttributeDataSource(Application.instance),
            orderDataSource = DataProvider.getOrderDataSource(Application.instance),
            trackingManager = TrackingManager.getInstance(),
            errorLogger = ServiceLocator.getInstance().provideErrorLogger()
        )
        // Attach runs only after the model is fully built with the basket view model and data
        // sources.
        analyticsModel.onAttach()
    }

    override fun onResume() {
        super.onResume()

        // Running on every resume means coming back to the basket, for example from another screen
        // or app, re-checks the warning.
        viewModel.updateNotificationSettingWarningVisibility()
    }

    // Launchers for the login screen; after a successful login the basket continues with the
    // action that required it
    private val startActivityForSavedTrade =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                // Only RESULT_OK is handled; a cancelled or failed login leaves the basket
                // unchanged.
                Activity.RESULT_OK -> {
                    viewModel.showSaveTradeDialog(true)
                }
            }
        }

    /**
     * Like the launcher above, this one is created in a property initializer, so registration
     * happens when the fragment is constructed, before it is created.
     */
    private val startActivityForCompleteTrade =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    // After login from the checkout path, checkout is retried rather than
                    // requiring the user to tap again.
                    viewModel.checkout(false)
                }
            }
        }

    companion object {
        /**
         * Key of the boolean extra put on the login intent.
         */
        const val AUTH_REQUESTED_ON_BASKET = "AUTH_REQUESTED_ON_BASKET"
    }
}
