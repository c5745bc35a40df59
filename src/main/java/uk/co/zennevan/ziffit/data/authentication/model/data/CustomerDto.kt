/*
 * Holds a first and last name. With no @SerializedName, Gson keys follow the property names.
 */
package uk.co.zennevan.ziffit.data.authentication.model.data

import com.google.gson.annotations.Expose

data class CustomerDto(
    @Expose val firstName: String,
    @Expose val lastName: String
)
