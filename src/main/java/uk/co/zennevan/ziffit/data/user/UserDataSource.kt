/*
 * Contract for the current user's profile. It covers observable and one-off reads, a remote fetch,
 * updates to the profile, address and consents, registration, password change and account
 * deletion, plus clearing local storage, location helpers and the bonus prompt dismissed flag.
 */
package uk.co.zennevan.ziffit.data.user

import androidx.lifecycle.LiveData

import com.google.android.gms.maps.model.LatLng

import uk.co.zennevan.ziffit.data.authentication.model.data.RegistrationDto
import uk.co.zennevan.ziffit.data.user.model.Address
import uk.co.zennevan.ziffit.data.user.model.PasswordChangeRequest
import uk.co.zennevan.ziffit.data.user.model.Reason
import uk.co.zennevan.ziffit.data.user.model.User
import uk.co.zennevan.ziffit.data.util.Resource
import uk.co.zennevan.ziffit.data.user.model.domain.Consent

interface UserDataSource {

    fun getUserLiveData(): LiveData<Resource<User>>

    suspend fun getUser(): User?

    suspend fun fetchUser(refresh: Boolean = true): User

    suspend fun fetchCustomerConsents(): List<Consent>

    suspend fun updateUser(
        first: String?,
        last: String?,
        email: String?,
        phone: String?
    )

    suspend fun updateAddress(address: Address)

    suspend fun updateCustomerConsent(code: String, status: String)

    suspend fun register(registration: RegistrationDto)

    suspend fun clearLocalStorage()

    suspend fun provideUserPostcode(): String?

    suspend fun provideUserLatLng(): LatLng?

    suspend fun deleteAccount(
        id: String,
        reasons: List<String>,
        accountDeletion: String
    )

    suspend fun getAccountDeleteReasons(): List<Reason>

    suspend fun isGetBonusPromptDismissed(): Boolean

    suspend fun setGetBonusPromptDismissed()

    suspend fun changePassword(body: PasswordChangeRequest)
}
