package uk.co.zennevan.ziffit.data.user.model.data

import M6.a_2
import M6.c_2

/**
 * An empty consents list maps to no consents, not to a failure.
 */
data class ConsentResponseDto(
    @c_2("consents")
    @a_2
    val consents: List<ConsentDto>
)
