/*
 * Hosts the Compose login screen in a fragment, wiring it to Google and Facebook sign-in handlers
 * and reacting to one-shot view model events. On creation it fetches the activity-scoped
 * MainViewModel and attaches a LoginAnalyticsModel, which is detached in onDestroy. Two launched
 * effects collect events: one navigates to registration, the other returns RESULT_OK and closes
 * the activity.
 */
package uk.co.zennevan.ziffit.authentication.login

import android.app.Activity
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.credentials.CredentialManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.belnovio.common.coroutines.DispatcherProvider
import com.belnovio.common.coroutines.standard
import kotlinx.coroutines.flow.collectLatest
import uk.co.zennevan.ziffit.MainViewModel
import uk.co.zennevan.ziffit.analytics.TrackingManager
import uk.co.zennevan.ziffit.extension.navigate
import uk.co.zennevan.ziffit.util.baseview.ComposeScreenFragment
import uk.co.zennevan.ziffit.util.sso.FacebookLoginHandler
import uk.co.zennevan.ziffit.util.sso.GoogleLoginHandler

class LoginFragment : ComposeScreenFragment<LoginViewModel>(viewModelClass = LoginViewModel::class.java) {
    private lateinit var analyticsModel: LoginAnalyticsModel
    private lateinit var parentViewModel: MainViewModel

    /**
     * Lazy, so requireContext runs only on first use, once the fragment is attached.
     */
    private val googleLoginHandler by lazy {
        GoogleLoginHandler(CredentialManager.create(requireContext()))
    }
    private val facebookLoginHandler by lazy {
        FacebookLoginHandler()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModelWithAnalyticsModel()
    }

    override val screenName: String
        get() = "Login"

    @Composable
    override fun ScreenContent() {
        LoginScreen(viewModel, googleLoginHandler, facebookLoginHandler, this)
        NavigationSubscriptions()
    }

    @Composable
    private fun NavigationSubscriptions() {
        // Each effect starts once when the composable enters composition and is cancelled when it
        // leaves; collectLatest cancels an unfinished handler if another event arrives.
        LaunchedEffect(Unit) {
            viewModel.back.executedEvents.collectLatest {
                // The back event leads to the registration destination rather than popping the
                // stack.
                navigate(LoginFragmentDirections.actionLoginToRegister())
            }
        }
        LaunchedEffect(Unit) {
            viewModel.finishAuthenticationProcess.executedEvents.collectLatest {
                // The result is set before finish so the caller receives RESULT_OK.
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            }
        }
    }

    private fun initViewModelWithAnalyticsModel() {
        if (!::parentViewModel.isInitialized) {
            parentViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        }

        this.analyticsModel = LoginAnalyticsModel(
            viewModel = viewModel,
            trackingManager = TrackingManager.getInstance(),
            dispatcherProvider = DispatcherProvider.standard(),
            ioScope = parentViewModel.viewModelScope
        ).apply { onAttach() }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with onAttach above.
        analyticsModel.onDetach()
    }
}
