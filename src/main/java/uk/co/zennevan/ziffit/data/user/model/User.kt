package uk.co.zennevan.ziffit.data.user.model

import M6.a_2
import M6.c_2

/**
 * Birthday has no serialized-name annotation, unlike the other fields.
 */
data class User(
    @a_2 @c_2("email") val email: String,
    @a_2 @c_2("first_name") val firstName: String,
    @a_2 @c_2("last_name") val lastName: String,
    @a_2 @c_2("address") val address: Address?,
    val birthday: String?
)
