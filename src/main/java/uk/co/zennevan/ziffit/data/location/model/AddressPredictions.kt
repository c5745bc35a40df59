/*
 * Gson wrapper for the list that getAddressPredictions returns, or empty when the body is null.
 */
package uk.co.zennevan.ziffit.data.location.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AddressPredictions(
    @Expose
    @SerializedName("predictions")
    val predictions: List<AddressPredictionDetail>
)
