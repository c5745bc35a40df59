/*
 * Gson model for one address suggestion, pairing the display text with its address details id.
 */
package uk.co.zennevan.ziffit.data.location.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AddressPredictionDetail(
    @Expose
    @SerializedName("addressDetailsId")
    val addressDetailsId: String,
    @Expose
    @SerializedName("autocompleteSuggestion")
    val autocompleteSuggestion: String
)
