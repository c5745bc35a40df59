/*
 * Backs the account screens: it exposes the current user and runs account, order, consent and cart
 * calls against the injected data sources and managers. The private mediator `_user` forwards the
 * user data source to observers through `user`. Each one-shot operation returns a fresh LiveData
 * that emits Loading and then Success or Error. `logout` detaches the user source while the reset
 * runs, then re-attaches it only after the screens have stopped observing. `removeWebViewCache`
 * clears WebView cookies, cache and web storage directly, with no coroutine.
 */
package uk.co.zennevan.ziffit.account

import android.app.Application
import android.webkit.CookieManager
import android.webkit.WebStorage
import android.webkit.WebView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.belnovio.common.command.Command
import com.belnovio.common.command.commands.NotificationSettingsCommand
import com.belnovio.common.di.ServiceLocator
import com.belnovio.common.error.ErrorLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.IOException
import java.util.HashMap
import java.util.concurrent.CancellationException
import timber.log.Timber
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.data.DataProvider
import uk.co.zennevan.ziffit.data.cart.CartDataSource
import uk.co.zennevan.ziffit.data.order.OrderDataSource
import uk.co.zennevan.ziffit.data.order.model.OrderOverview
import uk.co.zennevan.ziffit.data.user.UserDataSource
import uk.co.zennevan.ziffit.data.user.model.Address
import uk.co.zennevan.ziffit.data.user.model.PasswordChangeRequest
import uk.co.zennevan.ziffit.data.user.model.User
import uk.co.zennevan.ziffit.data.util.Resource
import uk.co.zennevan.ziffit.delegate.user.UserResetDelegate
import uk.co.zennevan.ziffit.extension.getString
import uk.co.zennevan.ziffit.util.error.LogCenter
import uk.co.zennevan.ziffit.util.exception.PasswordMatchingException
import uk.co.zennevan.ziffit.util.manager.ConsentManager
import uk.co.zennevan.ziffit.util.manager.NotificationWarningManager
import uk.co.zennevan.ziffit.util.viewmodel.ConsentViewModel

/**
 * Counts waits of 10 ms each, so `initUserUpdatesAfterActiveObserversRemoved` waits at most 500 ×
 * 10 ms = 5000 ms: one initial delay, then up to 499 more.
 */
private const val USER_LIVE_DATA_SOURCE_REMOVE_WAIT_THRESHOLD = 500

/**
 * The primary constructor takes every collaborator, so they can be swapped out. The secondary
 * constructor resolves the same set from shared instances.
 */
class AccountViewModel(
    application: Application,
    private val userDataSource: UserDataSource,
    private val orderDataSource: OrderDataSource,
    private val cartDataSource: CartDataSource,
    private val cookieManager: CookieManager,
    private val webStorage: WebStorage,
    private val consentManager: ConsentManager,
    private val userResetDelegate: UserResetDelegate,
    private val notificationWarningManager: NotificationWarningManager,
    errorLogger: ErrorLogger
) : ConsentViewModel(application, consentManager, errorLogger)
{
    /**
     * Lets the ViewModel be created from an Application alone. Each dependency comes from
     * `DataProvider`, a `getInstance` singleton or the `ServiceLocator`.
     */
    constructor(application: Application) : this(
        application,
        DataProvider.getUserDataSource(application),
        DataProvider.getOrderDataSource(application),
        DataProvider.getCartDataSource(application),
        CookieManager.getInstance(),
        WebStorage.getInstance(),
        ConsentManager.getInstance(application),
        UserResetDelegate.getInstance(application),
        NotificationWarningManager.getInstance(application),
        ServiceLocator.getInstance().provideErrorLogger()
    )

    // ////////////////////////////////////////////////////////////////////
    // Notification Warning Stuff - delegate to NotificationWarningManager
    // ////////////////////////////////////////////////////////////////////
    val updateNotificationSettingWarningVisibility: Command =
            notificationWarningManager.updateNotificationSettingWarningVisibility
    /**
     * These commands are taken once from the shared manager, so the screens use those same
     * instances.
     */
    val dismissNotificationWarning: Command = notificationWarningManager.dismissNotificationWarning
    val openNotificationSettings: NotificationSettingsCommand = notificationWarningManager.openNotificationSettings
    val showNotificationWarning = notificationWarningManager.showNotificationWarning

    // ////////////////////////////////////////////////////////////////////
    // User
    // ////////////////////////////////////////////////////////////////////
    private var userSource = userDataSource.getUserLiveData().distinctUntilChanged()
    /**
     * Holds at most one source, `userSource`, and only while it is registered. `logout` removes
     * it, which freezes `user` at its last value.
     */
    private val _user: MediatorLiveData<Resource<User>> = MediatorLiveData()

    /**
     * Read-only view of the mediator, so screens cannot push values into it.
     */
    val user: LiveData<Resource<User>>
        get() = _user

    private fun initUserUpdates() {
        // MediatorLiveData rejects a source that is already registered with a different observer,
        // and each call here creates a new lambda. So any existing registration of userSource is
        // removed first, which makes repeated calls safe.
        _user.removeSource(userSource)
        // Copies each upstream resource as it is. Because the source passes through
        // `distinctUntilChanged`, a value equal to the previous one is not forwarded again.
        _user.addSource(userSource) { newResource: Resource<User> ->
            _user.value = newResource
        }
    }

    /**
     * Registers at construction, so `user` begins forwarding as soon as it gains an observer.
     */
    init {
        initUserUpdates()
    }

    private suspend fun initUserUpdatesAfterActiveObserversRemoved() {
        // Waits until the user LiveData has no active observers, for at most
        // 'USER_LIVE_DATA_SOURCE_REMOVE_WAIT_THRESHOLD' tries, before re-adding the source.
        val delayTime = 10L
        delay(delayTime)
        var count = 1
        // `user` is `_user`, so the loop ends once the screens stop observing the mediator. For
        // example, if observers leave after about 120 ms, the loop stops at count 12. If they
        // never leave, it stops at count 500.
        while (user.hasActiveObservers()
                && count < USER_LIVE_DATA_SOURCE_REMOVE_WAIT_THRESHOLD) {
            delay(delayTime)
            count++
        }
        Timber.d("Resume user livedata updates after delay")
        // Runs whether the observers left or the limit was hit, so updates always resume.
        initUserUpdates()
    }

    /**
     * The block runs only while the returned LiveData is observed, within `viewModelScope`. Only
     * IOException becomes an Error. Any other exception escapes the block.
     */
    fun updateAddress(address: Address): LiveData<Resource<Unit?>> {
        return liveData(viewModelScope.coroutineContext) {
            emit(Resource.Loading(null))
            try {
                userDataSource.updateAddress(address)
                emit(Resource.Success(Unit))
            } catch (e: IOException) {
                LogCenter.logError(e)
                emit(Resource.Error(e, null))
            }
        }
    }

    fun updatePersonalData(values: HashMap<String, Any?>): LiveData<Resource<Unit?>> {
        return liveData(viewModelScope.coroutineContext) {
            // Values are looked up by string-resource keys. A missing key or a non-String value
            // becomes null through `as?`.
            val firstName = values[getString(R.string.field_first_name)] as? String
            val lastName = values[getString(R.string.field_last_name)] as? String
            val email = values[getString(R.string.field_email)] as? String
            emit(Resource.Loading(null))
            try {
                // The fourth argument is always null here.
                userDataSource.updateUser(firstName, lastName, email, null)
                emit(Resource.Success(Unit))
            } catch (e: IOException) {
                LogCenter.logError(e)
                emit(Resource.Error(e, null))
            }
        }
    }

    /**
     * Validation happens before Loading, so a bad form emits only an Error. A missing current or
     * new password gives an IllegalStateException. New "abc1" with confirm "abc2", or with a
     * missing confirm, gives a PasswordMatchingException.
     */
    fun changePassword(values: HashMap<String, Any?>): LiveData<Resource<Unit>> {
        return liveData(viewModelScope.coroutineContext) {
            val currentPassword = values[getString(R.string.field_password)] as? String
            val newPassword = values[getString(R.string.field_new_password)] as? String
            val newPasswordConfirm = values[getString(R.string.field_password_confirm)] as? String
            if (newPassword != null && currentPassword != null) {
                if (newPassword != newPasswordConfirm) {
                    val e = PasswordMatchingException()
                    emit(Resource.Error(e, null))
                    return@liveData
                } else {
                    emit(Resource.Loading(null))
                }
            } else {
                val e = IllegalStateException("Please enter password")
                emit(Resource.Error(e, null))
                return@liveData
            }
            try {
                // Both values are non-null here, because every branch that left either one null
                // has already returned.
                val changePasswordRequest = PasswordChangeRequest(newPassword, currentPassword)
                userDataSource.changePassword(changePasswordRequest)
                emit(Resource.Success(Unit))
            } catch (e: IOException) {
                LogCenter.logError(e)
                emit(Resource.Error(e, null))
            }
        }
    }

    /**
     * Emits the whole list in one Success. Nothing is emitted between Loading and the result.
     */
    fun getOrders(): LiveData<Resource<List<OrderOverview>>> {
        return liveData(viewModelScope.coroutineContext) {
            emit(Resource.Loading(null))
            try {
                emit(Resource.Success(orderDataSource.getOrders()))
            } catch (e: IOException) {
                LogCenter.logError(e)
                emit(Resource.Error(e, null))
            }
        }
    }

    /**
     * On the JVM, CancellationException extends IllegalStateException. The rethrow branch must
     * therefore come before the IllegalStateException branch, or cancellation would be emitted as
     * an Error.
     */
    fun fetchNewsletterConsentData(): LiveData<Resource<Boolean>> {
        return liveData(viewModelScope.coroutineContext) {
            emit(Resource.Loading(null))
            try {
                emit(Resource.Success(consentManager.fetchNewsletterConsentData()))
            } catch (e: IOException) {
                LogCenter.logError(e)
                emit(Resource.Error(e, null))
            } catch (e: CancellationException) {
                // cancellation must propagate instead of being reported as an error
                throw e
            } catch (e: IllegalStateException) {
                LogCenter.logError(e)
                emit(Resource.Error(e, null))
            }
        }
    }

    /**
     * Unlike the fetch, only IOException is turned into an Error here.
     */
    fun updateNewsletterConsentData(accepted: Boolean): LiveData<Resource<Unit?>> {
        return liveData(viewModelScope.coroutineContext) {
            emit(Resource.Loading(null))
            try {
                consentManager.updateNewsletterConsentData(accepted)
                emit(Resource.Success(Unit))
            } catch (e: IOException) {
                LogCenter.logError(e)
                emit(Resource.Error(e, null))
            }
        }
    }

    /**
     * Fire-and-forget version with no result for the caller. An IOException is only logged.
     */
    fun updateNewsletterConsentDataBackground(accepted: Boolean) {
        viewModelScope.launch {
            try {
                consentManager.updateNewsletterConsentData(accepted)
            } catch (e: IOException) {
                LogCenter.logError(e)
            }
        }
    }

    /**
     * Saves the expiry date only when the fetched consent is false. Any Exception is logged and
     * then dropped.
     */
    fun checkForSavingExpiryDate() {
        viewModelScope.launch {
            try {
                if (!consentManager.fetchNewsletterConsentData()) {
                    consentManager.saveExpiryDate()
                }
            } catch (e: Exception) {
                LogCenter.logError(e)
            }
        }
    }

    fun doNotShowExpiryDateAnymore() {
        consentManager.doNotShowExpiryDateAnymore()
    }

    /**
     * Order matters here: detach the source, reset, emit Success, wait for observers to leave,
     * then re-attach. On success the early return skips the resume at the bottom, because the wait
     * already re-attached the source.
     */
    fun logout(): LiveData<Resource<Unit>> {
        return liveData(viewModelScope.coroutineContext) {
            emit(Resource.Loading(null))
            try {
                Timber.d("Pause user livedata updates while logging out...")

                // stop forwarding user updates while the user data is reset.
                _user.removeSource(userSource)

                // Runs while detached, so `user` observers receive none of the values the source
                // emits during the reset.
                userResetDelegate.execute()

                // Emitted before the wait, so the caller can react and stop observing. The wait
                // then detects that.
                emit(Resource.Success(Unit))

                // wait till no one is observing this before the source is added again.
                initUserUpdatesAfterActiveObserversRemoved()

                // coroutine will not run line below.
                return@liveData
            } catch (e: IOException) {
                // After an IOException the source is re-attached at once, below, so `user` keeps
                // updating without the wait.
                LogCenter.logError(e)
                emit(Resource.Error(e, null))
            }
            // coroutine will run line below if exception occurs

            Timber.d("Resume user livedata updates")
            // Reached only after an IOException is caught. It re-adds the source immediately.
            initUserUpdates()
        }
    }

    /**
     * Builds a WebView, so it has to be called on the main thread. It returns before the cookie
     * removal, whose callback is null, reports completion.
     */
    fun removeWebViewCache() {
        cookieManager.removeAllCookies(null)
        // Writes the cleared cookie state to persistent storage without waiting for a later flush.
        cookieManager.flush()
        getApplication<Application>().applicationContext?.let { context ->
            val webView = WebView(context)
            // A throwaway WebView is used only to reach `clearCache`. Passing true also removes
            // the cached files on disk.
            webView.clearCache(true)
        }
        webStorage.deleteAllData()
    }

    // Fetch cart without putting it into a resource wrapper.
    fun fetchCart() {
        // The fetched cart is not returned here. An IOException is logged and otherwise dropped.
        viewModelScope.launch {
            try {
                cartDataSource.fetchCart()
            } catch (e: IOException) {
                LogCenter.logError(e)
            }
        }
    }
}
