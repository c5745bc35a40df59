/*
 * Holds an account deletion request: the chosen reason strings, free text and the password, each
 * mapped by Gson to the JSON key of the same name.
 */
package uk.co.zennevan.ziffit.data.user.model

import com.google.gson.annotations.Expose as a_2
import com.google.gson.annotations.SerializedName as c_2

data class AccountDeletion(
    @a_2 @c_2("reasons")
    val reasons: List<String>,
    @a_2 @c_2("otherText")
    val otherText: String,
    @a_2 @c_2("password")
    val password: String,
)
