/*
 * Holds email, names, optional address and birthday; Gson maps the names from first_name and
 * last_name, and birthday carries no annotations.
 */
package uk.co.zennevan.ziffit.data.user.model

import com.google.gson.annotations.Expose as a_2
import com.google.gson.annotations.SerializedName as c_2

data class User(
    @a_2 @c_2("email") val email: String,
    @a_2 @c_2("first_name") val firstName: String,
    @a_2 @c_2("last_name") val lastName: String,
    @a_2 @c_2("address") val address: Address?,
    val birthday: String?
)
