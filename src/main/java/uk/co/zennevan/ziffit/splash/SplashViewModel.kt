/*
 * Runs the splash-screen startup sequence. Authentication and user attribute sources restore their
 * state, and a session that is not authenticated, or whose startup throws an IOException, is
 * logged out by clearing local user, attribute and cart data and anonymizing tracking. The user,
 * or an anonymous user, is then identified to tracking. handleAppStartup reports progress as
 * LiveData.
 */
package uk.co.zennevan.ziffit.splash

import android.app.Application
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import java.io.IOException
import uk.co.zennevan.ziffit.analytics.TrackingManager
import uk.co.zennevan.ziffit.data.DataProvider
import uk.co.zennevan.ziffit.data.authentication.AuthenticationDataSource
import uk.co.zennevan.ziffit.data.cart.CartDataSource
import uk.co.zennevan.ziffit.data.user.UserAttributeDataSource
import uk.co.zennevan.ziffit.data.user.UserDataSource
import uk.co.zennevan.ziffit.extension.record

class SplashViewModel @VisibleForTesting constructor(
    application: Application,
    private val authenticationDataSource: AuthenticationDataSource,
    private val userAttributeDataSource: UserAttributeDataSource,
    private val userDataSource: UserDataSource,
    private val cartDataSource: CartDataSource,
    private val trackingManager: TrackingManager
) : AndroidViewModel(application) {

    /**
     * Resolves every dependency from DataProvider and the TrackingManager instance, while the
     * primary constructor accepts them directly.
     */
    constructor(application: Application) : this(
        application,
        DataProvider.getAuthenticationDataSource(application),
        DataProvider.getUserAttributeDataSource(application),
        DataProvider.getUserDataSource(application),
        DataProvider.getCartDataSource(application),
        TrackingManager.getInstance()
    )

    private suspend fun logout() {
        userDataSource.clearLocalStorage()
        userAttributeDataSource.resetAttributes()
        cartDataSource.resetCart()
        trackingManager.anonymizeUser()
    }

    private suspend fun setupAuthentication() {
        try {
            authenticationDataSource.handleAppStartup()
            userAttributeDataSource.handleAppStartup()

            val userAttributes = userAttributeDataSource.getUserAttributes()
            // A null attribute record counts as unauthenticated, so it also triggers logout.
            if (userAttributes?.authenticated != true) {
                logout()
            }
        } catch (e: IOException) {
            e.record()
            logout()
        }
    }

    private suspend fun setupTracking() {
        try {
            val user = userDataSource.getUser()
            if (user != null) {
                trackingManager.identifyUser(user, false)
            } else {
                trackingManager.identifyAnonymousUser()
            }
        } catch (e: IOException) {
            // A tracking failure is only recorded, so startup still completes and emits true.
            e.record()
        }
    }

    fun handleAppStartup(): LiveData<Boolean> {
        // Each call builds a new LiveData whose block runs once it has an active observer, so
        // calling again repeats the whole sequence.
        return liveData(viewModelScope.coroutineContext) {
            emit(false)

            // Authentication runs first so tracking reads the user after any logout has cleared
            // local storage.
            setupAuthentication()
            setupTracking()

            emit(true)
        }
    }
}
