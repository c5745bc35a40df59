/*
 * Gson maps one status-history entry onto this model; only date is nullable, while the status id,
 * its label and the user-facing message are non-null.
 */
package uk.co.zennevan.ziffit.data.order.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.Date

data class OrderStatus(
    @Expose
    @SerializedName("date")
    val date: Date?,
    @Expose
    @SerializedName("status_id")
    val statusId: String,
    @Expose
    @SerializedName("status_id_label")
    var statusIdLabel: String,
    @Expose
    @SerializedName("user_visible_status_message")
    var statusMessage: String
)
