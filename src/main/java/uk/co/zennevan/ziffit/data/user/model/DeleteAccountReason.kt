/*
 * Wraps Reason entries that Gson reads or writes under the deletionReasons key.
 */
package uk.co.zennevan.ziffit.data.user.model

import com.google.gson.annotations.Expose as a_2
import com.google.gson.annotations.SerializedName as c_2

data class DeleteAccountReason(
    @a_2 @c_2("deletionReasons") val reasons: List<Reason>
)
