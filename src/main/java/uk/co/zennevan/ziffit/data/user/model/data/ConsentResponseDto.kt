/*
 * Gson wrapper for the consents array, holding a non-null list of ConsentDto entries.
 */
package uk.co.zennevan.ziffit.data.user.model.data

import com.google.gson.annotations.Expose as a_2
import com.google.gson.annotations.SerializedName as c_2

data class ConsentResponseDto(
    @c_2("consents")
    @a_2
    val consents: List<ConsentDto>
)
