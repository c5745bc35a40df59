package uk.co.zennevan.ziffit.data.user.model

import M6.a_2
import M6.c_2

/**
 * Request body listing the chosen account deletion reasons, sent under the "deletionReasons" key.
 */
data class DeleteAccountReason(
    @a_2 @c_2("deletionReasons") val reasons: List<Reason>
)
