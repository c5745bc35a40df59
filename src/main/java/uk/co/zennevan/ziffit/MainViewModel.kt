/*
 * The view model for the main screen turns the cart and user streams into UI state and runs the
 * startup and login checks. In init it collects the cart flow, publishing the item count as a
 * badge in state and on the app icon and showing a snackbar for removed promotions. It also
 * collects the user stream, passing each loaded user's email to tracking and to a shared analytics
 * event flow. The handleAppStartup command sets up authentication, then identifies the user, then
 * fetches remote config if needed. checkLoginState resets the session and marks it EXPIRED when a
 * stored user is no longer authenticated.
 */
package uk.co.zennevan.ziffit

import android.app.Application
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.belnovio.common.di.ServiceLocator
import com.belnovio.common.error.ErrorLogger
import com.belnovio.common.snackbar.SnackbarService
import com.belnovio.common.viewmodel.BaseViewModel
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import uk.co.zennevan.ziffit.analytics.TrackingManager
import uk.co.zennevan.ziffit.analytics.experiment.mostwantedbooks.MostWantedBooksExperimentManager
import uk.co.zennevan.ziffit.analytics.experiment.scan.ScanExperiment
import uk.co.zennevan.ziffit.analytics.onetrust.OneTrustManager
import uk.co.zennevan.ziffit.data.DataProvider
import uk.co.zennevan.ziffit.data.authentication.AuthenticationDataSource
import uk.co.zennevan.ziffit.data.cart.CartDataSource
import uk.co.zennevan.ziffit.data.cart.model.RecommerceCart
import uk.co.zennevan.ziffit.data.user.UserAttributeDataSource
import uk.co.zennevan.ziffit.data.user.UserDataSource
import uk.co.zennevan.ziffit.data.user.model.User
import uk.co.zennevan.ziffit.data.util.Resource
import uk.co.zennevan.ziffit.delegate.user.UserSessionResetDelegate
import uk.co.zennevan.ziffit.util.manager.PreferenceManager
import uk.co.zennevan.ziffit.util.notification.NotificationHelper
import uk.co.zennevan.ziffit.util.remoteconfig.FirebaseRemoteConfigManager

class MainViewModel(
    application: Application,
    errorLogger: ErrorLogger,
    private val authenticationDataSource: AuthenticationDataSource,
    private val userDataSource: UserDataSource,
    private val userAttributeDataSource: UserAttributeDataSource,
    private val cartDataSource: CartDataSource,
    private val trackingManager: TrackingManager,
    private val preferenceManager: PreferenceManager,
    private val oneTrustManager: OneTrustManager,
    private val scanExperiment: ScanExperiment,
    private val userSessionResetDelegate: UserSessionResetDelegate,
    mostWantedBooksExperimentManager: MostWantedBooksExperimentManager,
) : BaseViewModel(application, errorLogger) {

    private val cart: Flow<RecommerceCart> = cartDataSource.cartFlow
    private val user = userDataSource.getUserLiveData().asFlow()

    private val _badgeNumber = MutableStateFlow(0)
    /**
     * Reads 0 until the first cart emission replaces it.
     */
    val badgeNumber = _badgeNumber.asStateFlow(0)

    /**
     * Nothing here sets the session back to ACTIVE; only checkLoginState changes it, and only to
     * EXPIRED.
     */
    private val _userSession = MutableStateFlow(UserSession.ACTIVE)
    val userSession = _userSession.asStateFlow(UserSession.ACTIVE)

    val isUserOnboarded = preferenceManager.userOnboarded
    val isOneTrustReadyToShow = oneTrustManager.isReadyToShow

    // The menu entry is offered only to users the most-wanted experiment put in a treatment group.
    val shouldShowMostWantedMenu = mostWantedBooksExperimentManager.experimentResult.map {
        // A null experiment result, such as before any result exists, maps to false, so the menu
        // stays hidden.
        it?.isParticipatingInExperiment == true
    }

    /**
     * With no replay or buffer, an event emitted while nobody is collecting is dropped, so early
     * user changes can be missed by late subscribers.
     */
    private val _analyticsEvents = MutableSharedFlow<MainAnalyticsEvents>()
    val analyticsEvents = _analyticsEvents.asSharedFlow()

    /**
     * Single-argument constructor that fetches every dependency from its provider or singleton,
     * for callers that can only supply the Application.
     */
    constructor(application: Application) : this(
        application = application,
        errorLogger = ServiceLocator.getInstance().provideErrorLogger(),
        authenticationDataSource = DataProvider.getAuthenticationDataSource(application),
        userDataSource = DataProvider.getUserDataSource(application),
        userAttributeDataSource = DataProvider.getUserAttributeDataSource(application),
        cartDataSource = DataProvider.getCartDataSource(application),
        trackingManager = TrackingManager.getInstance(),
        preferenceManager = PreferenceManager.getInstance(application),
        oneTrustManager = OneTrustManager.getInstance(application),
        scanExperiment = ScanExperiment.getInstance(application),
        userSessionResetDelegate = UserSessionResetDelegate.getInstance(application),
        mostWantedBooksExperimentManager = MostWantedBooksExperimentManager.getInstance(application),
    )

    /**
     * Both collections live in viewModelScope and stop when the view model is cleared; for each
     * cart the badge is updated before its events are handled.
     */
    init {
        cart
            .onEach {
                updateCartBadge(it)
                handleCartEvents(it)
            }
            .launchIn(viewModelScope)

        user
            .onEach { handleUserChange(it) }
            .launchIn(viewModelScope)
    }

    val markOneTrustAsReady = command {
        oneTrustManager.markAsReady()
    }

    val handleAppStartup = command {
        // Authentication setup runs first, so identifyUser reads the user only after local storage
        // may have been cleared and the session reset.
        setupAuthentication()
        identifyUser()
        fetchFirebaseRemoteConfigIfNeeded()
    }

    val checkLoginState = command {
        val user = userDataSource.getUser()
        val userAttributes = userAttributeDataSource.getUserAttributes(true)

        // Only a stored user whose fresh attributes say not authenticated counts as expired; with
        // no stored user nothing changes.
        if (user != null && !userAttributes.authenticated) {
            userSessionResetDelegate.execute()
            _userSession.emit(UserSession.EXPIRED)
        }
    }

    private suspend fun fetchFirebaseRemoteConfigIfNeeded() {
        // Remote config is fetched only when the book spine scanning feature is on.
        if (scanExperiment.isBookSpineScanningFeatureEnabled()) {
            FirebaseRemoteConfigManager.handleFirebaseRemoteConfig()
        }
    }

    // Cart

    private suspend fun updateCartBadge(cart: RecommerceCart) {
        // A cart with three items gives a badge of 3 in state and on the icon; an empty cart gives
        // 0.
        val badgeNumber = cart.items.size
        _badgeNumber.emit(badgeNumber)
        NotificationHelper.updateAppIconBadge(getApplication(), badgeNumber)
    }

    private fun handleCartEvents(cart: RecommerceCart) {
        cart.events.forEach {
            // Each matching event sends its own snackbar, so two removed promotions in one cart
            // show the message twice.
            if (it.type == "PROMOTION_REMOVED") {
                SnackbarService.sendErrorMessage(R.string.warning_promotion_remove)
            }
        }
    }

    // User

    private suspend fun handleUserChange(userResource: Resource<User>) {
        (userResource as? Resource.Success)?.data?.let {
            trackingManager.setAppsFlyerCustomerId(it.email)
            _analyticsEvents.emit(MainAnalyticsEvents.UserChange(it.email))
        }
    }

    private suspend fun identifyUser() {
        userDataSource.getUser().let {
            // A missing user falls back to anonymous identification.
            if (it != null) trackingManager.identifyUser(it, false)
            else trackingManager.identifyAnonymousUser()
        }
    }

    // Authentication

    private suspend fun setupAuthentication() {
        try {
            // Without an installation id, wipe any local storage
            val installationId = authenticationDataSource.retrieveInstallationId()
            if (installationId == null) {
                userDataSource.clearLocalStorage()
            }

            // Both startup hooks run before the attributes are read, so the authenticated check
            // sees their results.
            authenticationDataSource.handleAppStartup()
            userAttributeDataSource.handleAppStartup()

            val userAttributes = userAttributeDataSource.getUserAttributes()
            if (!userAttributes.authenticated) {
                userSessionResetDelegate.execute()
            }

        } catch (exception: IOException) {
            errorLogger.logError(exception)
            userSessionResetDelegate.execute()
        }
    }

    enum class UserSession {
        ACTIVE,
        EXPIRED,
    }
}
