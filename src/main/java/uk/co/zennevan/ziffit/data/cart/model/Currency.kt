/*
 * Gson model that pairs a currency id with an optional displayValue, read from the matching JSON
 * keys.
 */
package uk.co.zennevan.ziffit.data.cart.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Currency(
        @Expose
        @SerializedName("id")
        val id: String,
        @Expose
        @SerializedName("displayValue")
        val displayValue: String?
)
