/*
 * Carries a new and an old password, serialized by Gson under password and oldPassword.
 */
package uk.co.zennevan.ziffit.data.user.model

import com.google.gson.annotations.Expose as a_2
import com.google.gson.annotations.SerializedName as c_2

data class PasswordChangeRequest(
    @a_2 @c_2("password") val password: String,
    @a_2 @c_2("oldPassword") val oldPassword: String
)
