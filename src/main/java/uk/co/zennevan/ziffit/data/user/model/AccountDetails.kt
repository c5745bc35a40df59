/*
 * Holds a user's profile fields for Gson; every field is nullable, and the address is a nested
 * Address object with its own formatting helpers.
 */
package uk.co.zennevan.ziffit.data.user.model

import com.google.gson.annotations.Expose as a_2
import com.google.gson.annotations.SerializedName as c_2

data class AccountDetails(
    @a_2 @c_2("firstName")
    val firstName: String?,
    @a_2 @c_2("lastName")
    val lastName: String?,
    @a_2 @c_2("email")
    val email: String?,
    @a_2 @c_2("birthday")
    val birthday: String?,
    @a_2 @c_2("address")
    val address: Address?,
)
