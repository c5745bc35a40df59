/*
 * Gson request body that pairs an EAN code with the ScanType describing how it was entered.
 */
package uk.co.zennevan.ziffit.data.cart.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ScanItemRequest(
    @Expose
    @SerializedName("ean")
    val ean: String,
    @Expose
    @SerializedName("scanType")
    val scanType: ScanType
)
