/*
 * Carries an order's current status for Gson: a status id with its label, the message shown to the
 * user, and the status group with that group's label.
 */
package uk.co.zennevan.ziffit.data.order.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class OrderStatusDetails(
    @SerializedName("status_id")
    @Expose
    val statusId: String,

    @SerializedName("status_id_label")
    @Expose
    var statusIdLabel: String,

    @SerializedName("user_visible_status_message")
    @Expose
    var statusMessage: String,

    @SerializedName("status_group")
    @Expose
    var statusGroupId: String,

    @SerializedName("status_group_label")
    @Expose
    var statusGroupLabel: String
)
