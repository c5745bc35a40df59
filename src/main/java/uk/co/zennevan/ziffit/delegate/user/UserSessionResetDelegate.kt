/*
 * Resets the same local user state as UserResetDelegate, except that it neither calls logout nor
 * clears the consent expiry, so authentication and consent data are left as they are. execute runs
 * the cart, user storage, attribute, tracking and timestamp steps in that order, and an exception
 * in one step skips the rest.
 */
package uk.co.zennevan.ziffit.delegate.user

import android.app.Application
import uk.co.zennevan.ziffit.analytics.TrackingManager
import uk.co.zennevan.ziffit.data.DataProvider
import uk.co.zennevan.ziffit.data.cart.CartDataSource
import uk.co.zennevan.ziffit.data.user.UserAttributeDataSource
import uk.co.zennevan.ziffit.data.user.UserDataSource
import uk.co.zennevan.ziffit.util.manager.PreferenceManager

class UserSessionResetDelegate(
    private val cartDataSource: CartDataSource,
    private val userDataSource: UserDataSource,
    private val userAttributeDataSource: UserAttributeDataSource,
    private val trackingManager: TrackingManager,
    private val preferenceManager: PreferenceManager
) {

    suspend fun execute() {
        cartDataSource.resetCart()
        userDataSource.clearLocalStorage()
        userAttributeDataSource.resetAttributes()
        trackingManager.anonymizeUser()
        preferenceManager.setLoggedOutTimestamp()
    }

    companion object {
        private var instance: UserSessionResetDelegate? = null

        /**
         * Created once from DataProvider and the manager singletons, then returned on every later
         * call whatever application is passed.
         */
        fun getInstance(application: Application) = instance ?: UserSessionResetDelegate(
            DataProvider.getCartDataSource(application),
            DataProvider.getUserDataSource(application),
            DataProvider.getUserAttributeDataSource(application),
            TrackingManager.getInstance(),
            PreferenceManager.getInstance(application)
        ).also { instance = it }
    }
}
