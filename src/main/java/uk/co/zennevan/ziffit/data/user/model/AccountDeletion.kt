package uk.co.zennevan.ziffit.data.user.model

import M6.a_2
import M6.c_2

data class AccountDeletion(
    @a_2 @c_2("reasons")
    val reasons: List<String>,
    @a_2 @c_2("otherText")
    val otherText: String,
    @a_2 @c_2("password")
    val password: String,
)
