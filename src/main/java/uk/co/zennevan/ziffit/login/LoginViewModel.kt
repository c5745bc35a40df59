/*
 * Backs the login, registration and password-reset screens, where each request method returns a
 * fresh LiveData that emits Loading, then one Success or Error. IOExceptions from the user data
 * source are recorded and emitted as errors instead of being thrown to the observer. Registration
 * and login both finish by fetching the user, and a null user becomes an UnauthorizedException.
 * Tracking of logins and registrations runs through separate methods, and a per-region experiment
 * flag decides whether the consent checkbox shows.
 */
package uk.co.zennevan.ziffit.login

import android.app.Application
import androidx.core.util.PatternsCompat.EMAIL_ADDRESS
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import java.io.IOException
import kotlinx.coroutines.launch
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.analytics.ExperimentManager
import uk.co.zennevan.ziffit.analytics.TrackingManager
import uk.co.zennevan.ziffit.data.DataProvider
import uk.co.zennevan.ziffit.data.authentication.model.Registration
import uk.co.zennevan.ziffit.data.user.UserDataSource
import uk.co.zennevan.ziffit.data.user.model.Address
import uk.co.zennevan.ziffit.data.user.model.User
import uk.co.zennevan.ziffit.data.util.Resource
import uk.co.zennevan.ziffit.data.util.UnauthorizedException
import uk.co.zennevan.ziffit.data.util.ZiffitRegion
import uk.co.zennevan.ziffit.extension.getString
import uk.co.zennevan.ziffit.extension.record
import uk.co.zennevan.ziffit.util.PasswordMatchingException
import uk.co.zennevan.ziffit.util.manager.ConsentManager

class LoginViewModel(
    application: Application,
    private val userDataSource: UserDataSource,
    private val experimentManager: ExperimentManager,
    private val consentManager: ConsentManager,
    private val trackingManager: TrackingManager
) : AndroidViewModel(application) {

    /**
     * Builds every dependency from its shared instance, so a default factory can create this with
     * only the Application, while the primary constructor accepts substitutes.
     */
    constructor(application: Application) : this(
        application = application,
        userDataSource = DataProvider.getUserDataSource(application),
        experimentManager = ExperimentManager.getInstance(),
        consentManager = ConsentManager.getInstance(application),
        trackingManager = TrackingManager.getInstance()
    )

    fun createAccount(
        values: Map<String, Any?>,
        isConsentAccepted: Boolean,
        isConsentViewShown: Boolean
    ) = liveData(viewModelScope.coroutineContext) {
        emit(Resource.Loading())
        // A missing key or a value of another type throws here, and nothing in this method catches
        // it; only birthday may be absent.
        val firstName = values[getString(R.string.field_first_name)] as String
        val lastName = values[getString(R.string.field_last_name)] as String
        val email = values[getString(R.string.field_email)] as String
        val password = values[getString(R.string.field_password)] as String
        val passwordConfirm = values[getString(R.string.field_password_confirm)] as String
        val address = values[getString(R.string.field_address)] as Address
        val birthday = values[getString(R.string.field_birthday)] as String?

        if (password != passwordConfirm) {
            PasswordMatchingException().also {
                record(it)
                emit(Resource.Error(it))
            }
            return@liveData
        }

        // A birthday without exactly one slash surfaces as an error result instead of crashing the
        // coroutine.
        val formattedDob = try {
            formatBirthday(birthday)
        } catch (e: IllegalStateException) {
            record(e)
            emit(Resource.Error(e))
            return@liveData
        }

        // Only IOException is caught; any other failure from register or fetchUser propagates.
        try {
            userDataSource.register(
                Registration(
                    firstName = firstName,
                    lastName = lastName,
                    email = email,
                    password = password,
                    dob = formattedDob,
                    address = address
                )
            )
            // Fires once register succeeds but before the user is fetched, so it is counted even
            // when fetchUser then returns null.
            trackingManager.trackCreateAccountProceed()
            // Consent analytics is only touched when the user could actually see the consent
            // option.
            if (isConsentViewShown) {
                updateNewsletterConsentAnalytics(isConsentAccepted)
            }
            val user = userDataSource.fetchUser()
            if (user != null) {
                emit(Resource.Success(user))
            } else {
                emit(Resource.Error(UnauthorizedException()))
            }
        } catch (e: IOException) {
            record(e)
            emit(Resource.Error(e))
        }
    }

    /**
     * The casts sit inside the try, but a cast failure is not an IOException and is not caught.
     */
    fun login(values: Map<String, Any>) = liveData(viewModelScope.coroutineContext) {
        emit(Resource.Loading())
        try {
            val email = values[getString(R.string.field_email)] as String
            val password = values[getString(R.string.field_password)] as String
            userDataSource.login(email, password)
            val user = userDataSource.fetchUser()
            if (user != null) {
                emit(Resource.Success(user))
            } else {
                emit(Resource.Error(UnauthorizedException()))
            }
        } catch (e: IOException) {
            record(e)
            emit(Resource.Error(e))
        }
    }

    fun forgotPassword(email: String) = liveData(viewModelScope.coroutineContext) {
        emit(Resource.Loading())
        // An invalid address emits an error without recording it and without contacting the
        // server.
        if (!EMAIL_ADDRESS.matcher(email).matches()) {
            val exception = IllegalArgumentException("Please enter a valid email address")
            emit(Resource.Error(exception))
            return@liveData
        }
        try {
            userDataSource.forgotPassword(email)
            // Success carries Unit because a reset request returns no data.
            emit(Resource.Success(Unit))
        } catch (e: IOException) {
            record(e)
            emit(Resource.Error(e))
        }
    }

    fun onUserLoggedIn(user: User) {
        // Runs on viewModelScope, so pending tracking is cancelled if the ViewModel is cleared;
        // the user is identified before the event is sent.
        viewModelScope.launch {
            trackingManager.identifyUser(user, true)
            trackingManager.trackLogin()
        }
    }

    fun onUserRegistered(user: User) {
        viewModelScope.launch {
            trackingManager.identifyUser(user, true)
            trackingManager.trackRegistration()
        }
    }

    val isConsentCheckboxShown: LiveData<Boolean>
        get() = liveData(viewModelScope.coroutineContext) {
            val countryCode = ZiffitRegion.getRegionId().lowercase()
            val experimentName = "${countryCode}_soft_opt_in"
            val default = "off"
            val isEnabled = experimentManager.isFeatureEnabled(name = experimentName, default = default)
            emit(isEnabled)
        }

    // Turns a two-part "month/year" value into "year-month-01"
    private fun formatBirthday(dob: String?): String? {
        // "03/1990" splits into ["03", "1990"] and becomes "1990-03-01"; null or blank input
        // yields null, and "1990" or "1/2/1990" throws. The parts are not checked to be numbers.
        return if (!dob.isNullOrBlank()) {
            val split = dob.split("/")
            if (split.size != 2) {
                throw IllegalStateException("Invalid birthday format")
            }
            "${split[1]}-${split[0]}-01"
        } else {
            null
        }
    }

    fun updateNewsletterConsentAnalytics(isConsentAccepted: Boolean) {
        // A declined consent makes no call at all, so an existing consent state is left unchanged.
        if (isConsentAccepted) {
            consentManager.updateNewsletterConsentData(true)
        }
    }
}
