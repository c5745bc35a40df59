/*
 * Pairs a label with a key, mapped by Gson from same-named JSON fields.
 */
package uk.co.zennevan.ziffit.data.user.model

import com.google.gson.annotations.Expose as a_2
import com.google.gson.annotations.SerializedName as c_2

data class Reason(
    @a_2 @c_2("label") val label: String,
    @a_2 @c_2("key") val key: String
)
