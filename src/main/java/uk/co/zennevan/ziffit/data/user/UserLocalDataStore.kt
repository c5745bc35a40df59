/*
 * Keeps the signed-in user's profile and a set of session attributes in one SharedPreferences
 * file, each field under its own key. The profile is written through setUserToPrefs and read back
 * through fetchUserFromPrefs. setUser commits to storage first and then posts to the LiveData that
 * getUser exposes, while getUserSuspend reads storage directly. The attribute trio and the
 * bonus-prompt flag are separate from the profile: the attributes live in the same file under
 * their own keys, and the flag lives only in memory.
 */
package uk.co.zennevan.ziffit.data.user

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import uk.co.zennevan.ziffit.data.extension.getDouble
import uk.co.zennevan.ziffit.data.extension.putDouble
import uk.co.zennevan.ziffit.data.user.model.Address
import uk.co.zennevan.ziffit.data.user.model.User
import uk.co.zennevan.ziffit.data.user.model.UserAttribute
import uk.co.zennevan.ziffit.data.util.sharedpref.SharedPrefManager

/**
 * Serves as both the user store and the user-attribute store over a single preferences instance;
 * suspend reads and writes switch to ioDispatcher.
 */
class UserLocalDataStore(
    private val prefsUser: SharedPreferences,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : UserDataStore,
    UserAttributeDataStore {
    /**
     * Opens the preferences file named by PREF_FILE_USER through SharedPrefManager and keeps the
     * default IO dispatcher.
     */
    constructor(context: Context) : this(
        SharedPrefManager.getEncryptedPrefSafely(context, PREF_FILE_USER)
    )

    /**
     * Holds the last user posted by init or setUser; observers get values only through postValue.
     */
    private var _user: MutableLiveData<User?>
    /**
     * In memory only, so it is false again for every new instance and never reaches the
     * preferences file.
     */
    private val _isGetBonusPromptDismissed = MutableStateFlow(false)

    init {
        _user = MutableLiveData()
        // Reads storage synchronously on the constructing thread, but postValue delivers on the
        // main thread later, so getUser().value can still be null right after construction.
        _user.postValue(fetchUserFromPrefs())
    }

    override fun getUser(): LiveData<User?> = _user

    /**
     * Reads the stored keys afresh instead of the LiveData, so it also sees a value whose post has
     * not been delivered yet.
     */
    override suspend fun getUserSuspend(): User? {
        return withContext(ioDispatcher) { fetchUserFromPrefs() }
    }

    override suspend fun isGetBonusPromptDismissed(): Boolean {
        return _isGetBonusPromptDismissed.value
    }

    override suspend fun setGetBonusPromptDismissed() {
        _isGetBonusPromptDismissed.value = true
    }

    override suspend fun getUserAttributes(): UserAttribute? {
        return withContext(ioDispatcher) {
            // All three string keys are required: with visitor scan id and party id stored but no
            // cart id, the whole result is null. The authenticated flag falls back to false when
            // absent.
            UserAttribute(
                visitorScanId = prefsUser.getString(PREF_KEY_VISITOR_SCAN_ID, null) ?: return@withContext null,
                partyId = prefsUser.getString(PREF_KEY_PARTY_ID, null) ?: return@withContext null,
                cartId = prefsUser.getString(PREF_KEY_CART_ID, null) ?: return@withContext null,
                authenticated = prefsUser.getBoolean(PREF_KEY_AUTHENTICATED, false)
            )
        }
    }

    override suspend fun setUser(user: User?) {
        // Storage is committed before the post, so an observer reacting to the new value finds the
        // same data on disk.
        return withContext(ioDispatcher) {
            setUserToPrefs(user)
            _user.postValue(user)
        }
    }

    @SuppressLint("ApplySharedPref")
    override suspend fun updateUserAttributes(attribute: UserAttribute?) {
        withContext(ioDispatcher) {
            // Passing null removes all four attribute keys and leaves the profile keys untouched.
            prefsUser.edit().run {
                if (attribute == null) {
                    remove(PREF_KEY_VISITOR_SCAN_ID)
                    remove(PREF_KEY_PARTY_ID)
                    remove(PREF_KEY_CART_ID)
                    remove(PREF_KEY_AUTHENTICATED)
                } else {
                    putString(PREF_KEY_VISITOR_SCAN_ID, attribute.visitorScanId)
                    putString(PREF_KEY_PARTY_ID, attribute.partyId)
                    putString(PREF_KEY_CART_ID, attribute.cartId)
                    putBoolean(PREF_KEY_AUTHENTICATED, attribute.authenticated)
                }
                // commit writes synchronously, which is acceptable here because the block runs on
                // ioDispatcher.
                commit()
            }
        }
    }

    /**
     * Email, first name and last name are mandatory, and if any of them is missing the method
     * returns null whatever else is stored.
     */
    internal fun fetchUserFromPrefs(): User? {
        val email = prefsUser.getString(PREF_KEY_EMAIL, null) ?: return null
        val firstName = prefsUser.getString(PREF_KEY_FIRST_NAME, null) ?: return null
        val lastName = prefsUser.getString(PREF_KEY_LAST_NAME, null) ?: return null
        val organisationName = prefsUser.getString(PREF_KEY_ORGANISATION_NAME, null)
        val houseNumber = prefsUser.getString(PREF_KEY_HOUSE_NUMBER, null)
        val address1 = prefsUser.getString(PREF_KEY_ADDRESS_1, null)
        val address2 = prefsUser.getString(PREF_KEY_ADDRESS_2, null)
        val address3 = prefsUser.getString(PREF_KEY_ADDRESS_3, null)
        val town = prefsUser.getString(PREF_KEY_TOWN, null)
        val county = prefsUser.getString(PREF_KEY_COUNTY, null)
        val postcode = prefsUser.getString(PREF_KEY_POSTCODE, null)
        val latitude = prefsUser.getDouble(PREF_KEY_LATITUDE, null)
        val longitude = prefsUser.getDouble(PREF_KEY_LONGITUDE, null)
        val birthday = prefsUser.getString(PREF_KEY_BIRTHDAY, null)


        // The address is null only when all ten address values are missing. With only a postcode
        // stored, the result is an Address holding that postcode and nine nulls.
        val address = if (
            organisationName == null &&
            houseNumber == null &&
            address1 == null &&
            address2 == null &&
            address3 == null &&
            town == null &&
            county == null &&
            postcode == null &&
            latitude == null &&
            longitude == null
        ) {
            null
        } else {
            // The arguments are positional, so their order is tied to Address's constructor;
            // setUserToPrefs reads the same values by property name, for example company into the
            // organisation key and city into the town key.
            Address(
                houseNumber,
                town,
                organisationName,
                postcode,
                address1,
                address2,
                address3,
                county,
                latitude,
                longitude
            )
        }

        return User(email, firstName, lastName, address, birthday)
    }

    @SuppressLint("ApplySharedPref")
    internal fun setUserToPrefs(user: User?) {
        // This is Kotlin's apply scope function on the editor, not SharedPreferences apply; the
        // writes take effect only at the commit at the end of the block.
        prefsUser.edit().apply {
            // A null user clears all fourteen profile keys but keeps the visitor, party, cart and
            // authenticated keys.
            if (user == null) {
                remove(PREF_KEY_EMAIL)
                remove(PREF_KEY_FIRST_NAME)
                remove(PREF_KEY_LAST_NAME)
                remove(PREF_KEY_ORGANISATION_NAME)
                remove(PREF_KEY_HOUSE_NUMBER)
                remove(PREF_KEY_ADDRESS_1)
                remove(PREF_KEY_ADDRESS_2)
                remove(PREF_KEY_ADDRESS_3)
                remove(PREF_KEY_TOWN)
                remove(PREF_KEY_COUNTY)
                remove(PREF_KEY_POSTCODE)
                remove(PREF_KEY_LATITUDE)
                remove(PREF_KEY_LONGITUDE)
                remove(PREF_KEY_BIRTHDAY)
            } else {
                putString(PREF_KEY_EMAIL, user.email)
                putString(PREF_KEY_FIRST_NAME, user.firstName)
                putString(PREF_KEY_LAST_NAME, user.lastName)
                // A null string passed to putString removes that key in SharedPreferences, so a
                // user without a birthday reads back with birthday null.
                putString(PREF_KEY_BIRTHDAY, user.birthday)
                // A null address clears every address key, so fetchUserFromPrefs later yields a
                // user with address null rather than a stale address.
                user.address.also { address ->
                    if (address == null) {
                        remove(PREF_KEY_ORGANISATION_NAME)
                        remove(PREF_KEY_HOUSE_NUMBER)
                        remove(PREF_KEY_ADDRESS_1)
                        remove(PREF_KEY_ADDRESS_2)
                        remove(PREF_KEY_ADDRESS_3)
                        remove(PREF_KEY_TOWN)
                        remove(PREF_KEY_COUNTY)
                        remove(PREF_KEY_POSTCODE)
                        remove(PREF_KEY_LATITUDE)
                        remove(PREF_KEY_LONGITUDE)
                    } else {
                        putString(PREF_KEY_ORGANISATION_NAME, address.company)
                        putString(PREF_KEY_HOUSE_NUMBER, address.houseNumber)
                        putString(PREF_KEY_ADDRESS_1, address.addressLine1)
                        putString(PREF_KEY_ADDRESS_2, address.addressLine2)
                        putString(PREF_KEY_ADDRESS_3, address.addressLine3)
                        putString(PREF_KEY_TOWN, address.city)
                        putString(PREF_KEY_COUNTY, address.county)
                        putString(PREF_KEY_POSTCODE, address.postcode)
                        putDouble(PREF_KEY_LATITUDE, address.latitude)
                        putDouble(PREF_KEY_LONGITUDE, address.longitude)
                    }
                }
            }
            commit()
        }
    }

    companion object {

        /**
         * Name of the preferences file; changing it leaves data stored under the old name unread.
         */
        internal const val PREF_FILE_USER =
            "uk.co.zennevan.ziffit.PREF_FILE_USER_INFO"

        /**
         * These strings are the stored key names, so renaming one makes values already saved under
         * it invisible.
         */
        internal const val PREF_KEY_EMAIL = "PREF_KEY_EMAIL"
        internal const val PREF_KEY_FIRST_NAME = "PREF_KEY_FIRST_NAME"
        internal const val PREF_KEY_LAST_NAME = "PREF_KEY_LAST_NAME"
        internal const val PREF_KEY_ORGANISATION_NAME = "PREF_KEY_ORGANISATION_NAME"
        internal const val PREF_KEY_HOUSE_NUMBER = "PREF_KEY_HOUSE_NUMBER"
        internal const val PREF_KEY_ADDRESS_1 = "PREF_KEY_ADDRESS_1"
        internal const val PREF_KEY_ADDRESS_2 = "PREF_KEY_ADDRESS_2"
        internal const val PREF_KEY_ADDRESS_3 = "PREF_KEY_ADDRESS_3"
        internal const val PREF_KEY_TOWN = "PREF_KEY_TOWN"
        internal const val PREF_KEY_COUNTY = "PREF_KEY_COUNTY"
        internal const val PREF_KEY_POSTCODE = "PREF_KEY_POSTCODE"
        internal const val PREF_KEY_LATITUDE = "PREF_KEY_LATITUDE"
        internal const val PREF_KEY_LONGITUDE = "PREF_KEY_LONGITUDE"
        internal const val PREF_KEY_BIRTHDAY = "PREF_KEY_BIRTHDAY"
        internal const val PREF_KEY_VISITOR_SCAN_ID = "PREF_KEY_VISITOR_SCAN_ID"
        internal const val PREF_KEY_PARTY_ID = "PREF_KEY_PARTY_ID"
        internal const val PREF_KEY_CART_ID = "PREF_KEY_CART_ID"
        internal const val PREF_KEY_AUTHENTICATED = "PREF_KEY_AUTHENTICATED"
    }
}
