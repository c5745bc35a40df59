package uk.co.zennevan.ziffit.data.user.model.data

import M6.a_2
import M6.c_2

/**
 * consentType is nullable here but non-null in the domain Consent, so a missing type has to be
 * resolved before that model can be built.
 */
data class ConsentDto(
    @c_2("consentType")
    @a_2
    val consentType: String?,
    @c_2("consentName")
    @a_2
    val consentName: String,
    @c_2("status")
    @a_2
    val status: String
)
