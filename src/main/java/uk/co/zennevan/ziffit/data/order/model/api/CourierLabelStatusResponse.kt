/*
 * Wraps one CourierLabelStatus under the JSON key courier_label_status, as a BaseApiModel.
 */
package uk.co.zennevan.ziffit.data.order.model.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import uk.co.zennevan.ziffit.data.util.api.model.BaseApiModel

/**
 * Gson builds the nested object using CourierLabelStatus's own annotated keys.
 */
data class CourierLabelStatusResponse(
        @Expose
        @SerializedName("courier_label_status")
        val courierLabelStatus: CourierLabelStatus
) : BaseApiModel()
