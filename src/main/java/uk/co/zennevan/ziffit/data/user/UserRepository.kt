/*
 * Keeps a locally stored user record in step with the customer remote service. Write calls send a
 * request and verify the response through ApiResponse. Account deletion, profile updates and
 * address updates then clear or rewrite the user held in UserDataStore. Reads mostly come from the
 * store, while fetchUser goes to the network when forced or when nothing is stored. Profile and
 * address updates rebuild the User from the stored copy, so one must already exist.
 */
package uk.co.zennevan.ziffit.data.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import uk.co.zennevan.ziffit.data.authentication.model.data.RegistrationDto
import uk.co.zennevan.ziffit.data.extension.toDomain
import uk.co.zennevan.ziffit.data.user.model.AccountDeletion
import uk.co.zennevan.ziffit.data.user.model.Address
import uk.co.zennevan.ziffit.data.user.model.PasswordChangeRequest
import uk.co.zennevan.ziffit.data.user.model.Reason
import uk.co.zennevan.ziffit.data.user.model.User
import uk.co.zennevan.ziffit.data.user.model.UserUpdateRequest
import uk.co.zennevan.ziffit.data.user.model.data.ConsentDto
import uk.co.zennevan.ziffit.data.user.model.domain.Consent
import uk.co.zennevan.ziffit.data.util.Resource
import uk.co.zennevan.ziffit.data.util.api.ApiResponse
import uk.co.zennevan.ziffit.data.util.api.UnauthorizedException

class UserRepository(
  private val userService: CustomerRemoteService,
  private val dataStore: UserDataStore,
  private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : UserDataSource {

  override suspend fun deleteAccount(
    password: String,
    reasons: List<String>,
    otherReason: String
  ) {
    val request = AccountDeletion(reasons, otherReason, password)
    // The local user is cleared only after the server call is verified, so if verification throws,
    // the stored user is kept.
    ApiResponse.create(userService.deleteAccount(request)).verify()
    clearLocalStorage()
  }

  override fun getUserLiveData(): LiveData<Resource<User>> {
    return MediatorLiveData<Resource<User>>().apply {
      // Loading is emitted at once, before the store's LiveData delivers anything. After that,
      // each stored user maps to Success, and a null user (for example after clearLocalStorage)
      // maps to an Error carrying UnauthorizedException.
      value = Resource.Loading(null)
      val user = dataStore.getUser()

      addSource(user) { u ->
        value = u?.let { Resource.Success(it) } ?: Resource.Error(UnauthorizedException(), null)
      }
    }
  }

  override suspend fun getUser(): User? = dataStore.getUserSuspend()

  override suspend fun clearLocalStorage() {
    dataStore.setUser(null)
  }

  override suspend fun register(dto: RegistrationDto) {
    ApiResponse.create(userService.register(dto)).verify()
  }

  override suspend fun fetchUser(forcePreference: Boolean): User {
    val user = dataStore.getUserSuspend()

    // The stored copy is returned unless forcePreference is true or nothing is stored; with
    // forcePreference false and a stored user, no network call is made. Otherwise the response
    // body is converted, written to the store and returned. If conversion yields null, that null
    // is written to the store before UnauthorizedException is thrown.
    if (!forcePreference && user != null) {
      // Use the user in shared prefs
      return user
    } else {
      // Fetch the user from the API
      return ApiResponse.create(userService.fetchUser())
        .verifyBody()
        .convertToUser()
        .also { dataStore.setUser(it) } ?: throw UnauthorizedException()
    }
  }

  override suspend fun changePassword(request: PasswordChangeRequest) {
    ApiResponse.create(userService.changePassword(request)).verify()
  }

  override suspend fun updateUser(
    firstName: String?,
    lastName: String?,
    email: String?,
    birthday: String?
  ) {
    val updateRequest = UserUpdateRequest(
      firstName,
      lastName,
      email,
      birthday
    )

    // The server update is verified before the stored copy is read, so a missing local user raises
    // IllegalStateException only after the server call.
    ApiResponse.create(userService.updateUser(updateRequest)).verify()

    // Copy the locally stored user
    val original = dataStore.getUserSuspend()
      ?: throw IllegalStateException(LOCAL_USER_FETCH_ERROR)

    // Null arguments keep the stored values: updateUser("Ann", null, null, null) changes only the
    // first name locally, and the address is always carried over.
    User(
      email = email ?: original.email,
      firstName = firstName ?: original.firstName,
      lastName = lastName ?: original.lastName,
      address = original.address,
      birthday = birthday ?: original.birthday
    ).also {
      dataStore.setUser(it)
    }
  }

  override suspend fun isGetBonusPromptDismissed(): Boolean =
    dataStore.isGetBonusPromptDismissed()

  override suspend fun setGetBonusPromptDismissed() =
    dataStore.setGetBonusPromptDismissed()

  override suspend fun provideUserPostcode(): String? {
    // Any exception from the store is swallowed, so a failure gives the same null as having no
    // user or no address.
    return try {
      dataStore.getUserSuspend()?.address?.postcode
    } catch (ex: Exception) {
      null
    }
  }

  override suspend fun getAccountDeleteReasons(): List<Reason> =
    ApiResponse.create(userService.fetchAccountDeleteReasons()).verifyBody().reasons

  override suspend fun updateAddress(address: Address) {
    ApiResponse.create(userService.updateAddress(address)).verify()

    val original = dataStore.getUserSuspend()
      ?: throw IllegalStateException(LOCAL_USER_FETCH_ERROR)

    User(
      email = original.email,
      firstName = original.firstName,
      lastName = original.lastName,
      address = address,
      birthday = original.birthday
    ).also {
      dataStore.setUser(it)
    }
  }

  override suspend fun fetchCustomerConsents(): List<Consent> {
    return withContext(ioDispatcher) {
      val response = ApiResponse.create(userService.fetchCustomerConsents())
      response.verify()
      response.body
        ?.consents
        ?.mapNotNull { it.toDomain() }
        ?: throw IllegalStateException("No consent data provided")
    }
  }

  override suspend fun updateCustomerConsent(value: String, key: String){
    // The DTO takes key before value, the reverse of this function's parameter order.
    val consentPair : ConsentDto = ConsentDto(null, key, value)
    ApiResponse.create(userService.updateCustomerConsents(consentPair)).verify()
  }

  override suspend fun provideUserLatLng(): LatLng? {
    return try {
      val user = dataStore.getUserSuspend()
      val lat = user?.address?.latitude
      val lng = user?.address?.longitude

      // A LatLng is built only when both coordinates are present; one missing coordinate gives
      // null.
      return if (lat != null && lng != null) {
        LatLng(lat, lng)
      } else {
        null
      }
    } catch (ex: Exception) {
      null
    }
  }

  companion object {

    private var instance: UserRepository? = null

    private const val LOCAL_USER_FETCH_ERROR = "Couldn't fetch user from shared preferences"

    fun getInstance(
      userService: CustomerRemoteService,
      dataStore: UserDataStore
    ): UserRepository {
      // After the first call, the cached instance is returned and any later arguments are ignored;
      // the default ioDispatcher is always used.
      return instance
        ?: UserRepository(userService, dataStore).also { instance = it }
    }
  }
}
