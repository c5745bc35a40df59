package uk.co.zennevan.ziffit.data.order.model.api

import M6.Expose
import M6.SerializedName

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
