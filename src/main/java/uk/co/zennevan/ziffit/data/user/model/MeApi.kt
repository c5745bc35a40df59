/*
 * Holds the account details and customer metadata of a Gson-mapped response, and converts each
 * into a User or UserAttribute model.
 */
package uk.co.zennevan.ziffit.data.user.model

import com.google.gson.annotations.Expose as a_2
import com.google.gson.annotations.SerializedName as c_2

data class MeApi(
    @a_2 @c_2("accountDetails") val accountDetails: AccountDetails?,
    @a_2 @c_2("customerMetadata") val customerMetadata: CustomerMetadata
) {
    fun convertToUser(): User? {
        return accountDetails?.let {
            // Null email or names become empty strings, while address and birthday stay null;
            // without accountDetails the result is null.
            User(it.email ?: "", it.firstName ?: "", it.lastName ?: "", it.address, it.birthday)
        }
    }

    fun convertToUserAttributes(): UserAttribute {
        return UserAttribute(
            customerMetadata.visitorScanId,
            customerMetadata.partyId,
            customerMetadata.cartId,
            customerMetadata.authenticated
        )
    }
}
