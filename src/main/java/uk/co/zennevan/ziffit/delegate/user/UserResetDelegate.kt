/*
 * Resets all local user state on logout: it calls logout, empties the cart, clears stored user
 * data and attributes, drops the consent expiry, anonymizes tracking and records a logged-out
 * timestamp. execute runs these steps in that fixed order inside one suspend call, so if one step
 * throws, the steps after it are skipped. getInstance wires the dependencies from DataProvider and
 * from the managers' own getInstance methods.
 */
package uk.co.zennevan.ziffit.delegate.user

import android.app.Application
import uk.co.zennevan.ziffit.analytics.TrackingManager
import uk.co.zennevan.ziffit.data.DataProvider
import uk.co.zennevan.ziffit.data.authentication.AuthenticationDataSource
import uk.co.zennevan.ziffit.data.cart.CartDataSource
import uk.co.zennevan.ziffit.data.user.UserAttributeDataSource
import uk.co.zennevan.ziffit.data.user.UserDataSource
import uk.co.zennevan.ziffit.util.manager.ConsentManager
import uk.co.zennevan.ziffit.util.manager.PreferenceManager

class UserResetDelegate(
    private val authenticationDataSource: AuthenticationDataSource,
    private val cartDataSource: CartDataSource,
    private val userDataSource: UserDataSource,
    private val userAttributeDataSource: UserAttributeDataSource,
    private val consentManager: ConsentManager,
    private val trackingManager: TrackingManager,
    private val preferenceManager: PreferenceManager
) {

    suspend fun execute() {
        authenticationDataSource.logout()
        cartDataSource.resetCart()
        userDataSource.clearLocalStorage()
        userAttributeDataSource.resetAttributes()
        consentManager.clearExpiryDate()
        trackingManager.anonymizeUser()
        preferenceManager.setLoggedOutTimestamp()
    }

    companion object {
        private var instance: UserResetDelegate? = null

        /**
         * Builds the delegate on the first call and caches it; later calls return that instance
         * and ignore the application passed in.
         */
        fun getInstance(application: Application) = instance ?: UserResetDelegate(
            DataProvider.getAuthenticationDataSource(application),
            DataProvider.getCartDataSource(application),
            DataProvider.getUserDataSource(application),
            DataProvider.getUserAttributeDataSource(application),
            ConsentManager.getInstance(application),
            TrackingManager.getInstance(),
            PreferenceManager.getInstance(application)
        ).also { instance = it }
    }
}
