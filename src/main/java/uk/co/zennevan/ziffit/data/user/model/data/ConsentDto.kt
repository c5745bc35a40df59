/*
 * Gson model of one consent entry, with each field exposed under its own name; only consentType
 * may be null.
 */
package uk.co.zennevan.ziffit.data.user.model.data

import com.google.gson.annotations.Expose as a_2
import com.google.gson.annotations.SerializedName as c_2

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
