/*
 * Holds one courier label status that Gson reads from JSON, with each field matched to the
 * snake_case key in its @SerializedName.
 */
package uk.co.zennevan.ziffit.data.order.model.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields by reflection, so a key missing from the JSON can leave a null here
 * despite the non-null Kotlin types.
 */
data class CourierLabelStatus(
        @Expose
        @SerializedName("courier_collection_request_id")
        val courierCollectionRequestId: String,

        @Expose
        @SerializedName("label_count_modifiable")
        val isLabelCountModifiable: Boolean,

        @Expose
        @SerializedName("courier_label_count")
        val courierLabelCount: Int,

        @Expose
        @SerializedName("possible_values")
        val possibleValues: List<String>
)
