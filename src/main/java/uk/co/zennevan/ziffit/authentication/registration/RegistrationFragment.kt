/*
 * Hosts the registration screen in a Compose fragment and turns the view model's one-shot events
 * into navigation or finishing the activity. In onCreate it reads from the activity's intent
 * whether sign-in was requested from the basket, and passes that flag to the view model. It then
 * builds an analytics model from this fragment's view model and the activity-scoped
 * MainViewModel's coroutine scope, and attaches it. The analytics model is detached in onDestroy,
 * so onCreate must have run first.
 */
package uk.co.zennevan.ziffit.authentication.registration

import android.app.Activity
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.credentials.CredentialManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.belnovio.common.command.execute
import com.belnovio.common.coroutines.DispatcherProvider
import com.belnovio.common.coroutines.standard
import kotlinx.coroutines.flow.collectLatest
import uk.co.zennevan.ziffit.MainViewModel
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.analytics.TrackingManager
import uk.co.zennevan.ziffit.extension.navigate
import uk.co.zennevan.ziffit.util.UrlUtils
import uk.co.zennevan.ziffit.util.baseview.ComposeScreenFragment
import uk.co.zennevan.ziffit.util.sso.FacebookLoginHandler
import uk.co.zennevan.ziffit.util.sso.GoogleLoginHandler

class RegistrationFragment :
    ComposeScreenFragment<RegistrationViewModel>(RegistrationViewModel::class.java) {
    override val screenName: String
        get() = "Register"

    /**
     * Lazy, so requireContext is only called when the screen content first reads it, after the
     * fragment is attached.
     */
    private val googleLoginHandler by lazy {
        GoogleLoginHandler(CredentialManager.create(requireContext()))
    }
    private val facebookLoginHandler by lazy { FacebookLoginHandler() }
    private lateinit var parentViewModel: MainViewModel //the activities' viewmodel, scoped to the activity
    private lateinit var analyticsModel: RegistrationAnalyticsModel

    private var requestedOnBasket = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the activity is missing or the extra is absent, the flag stays false.
        requestedOnBasket = activity?.intent?.getBooleanExtra(
            "AUTH_REQUESTED_ON_BASKET",
            false
        ) ?: false

        viewModel.requestedOnBasket.execute(requestedOnBasket)

        initViewModelWithAnalyticsModel()
    }

    @Composable
    override fun ScreenContent() {
        RegistrationScreen(
            viewModel,
            googleLoginHandler,
            facebookLoginHandler,
            this
        )
        NavigationSubscriptions()
    }

    @Composable
    private fun NavigationSubscriptions() {
        // Keyed on Unit, each collector starts once while the composable is in composition.
        // collectLatest cancels a handler that is still running when a newer event arrives.
        LaunchedEffect(Unit) {
            viewModel.back.executedEvents.collectLatest {
                requireActivity().finish()
            }
        }
        LaunchedEffect(Unit) {
            viewModel.navigateToLogin.executedEvents.collectLatest {
                navigate(RegistrationFragmentDirections.actionRegisterToLogin())
            }
        }
        LaunchedEffect(Unit) {
            viewModel.navigateToPrivacyPolicy.executedEvents.collectLatest {
                navigate(
                    RegistrationFragmentDirections.actionRegisterToPrivacyPolicy(
                        getString(R.string.title_privacy),
                        UrlUtils.privacyPolicyUrl()
                    )
                )
            }
        }
        LaunchedEffect(Unit) {
            viewModel.finishAuthenticationProcess.executedEvents.collectLatest {
                // RESULT_OK is set before finishing so the calling activity can tell that
                // authentication completed. The back event finishes without setting a result.
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            }
        }
    }

    private fun initViewModelWithAnalyticsModel() {
        // Keeps an existing reference if this runs again on the same fragment instance.
        if (!::parentViewModel.isInitialized) {
            //Scope the viewmodel to the activity
            parentViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        }

        analyticsModel = RegistrationAnalyticsModel(
            this.viewModel,
            TrackingManager.getInstance(),
            DispatcherProvider.standard(),
            parentViewModel.viewModelScope
        )

        analyticsModel.onAttach()
    }

    override fun onDestroy() {
        super.onDestroy()

        // This pairs with onAttach in onCreate. analyticsModel is lateinit, so it must have been
        // assigned there.
        analyticsModel.onDetach()
    }
}
