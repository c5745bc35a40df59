/*
 * Describes how a checkout's items are collected, as an object Gson maps to JSON keys that match
 * its property names.
 */
package uk.co.zennevan.ziffit.data.cart.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import uk.co.zennevan.ziffit.data.user.model.Address

/**
 * All five fields are nullable and default to null, so a caller may pass any subset by name and
 * leave the rest out.
 */
data class CheckoutCollectionDetails(
    @Expose
    @SerializedName("type")
    val type: String? = null,

    @Expose
    @SerializedName("collectionDate")
    val collectionDate: String? = null,

    @Expose
    @SerializedName("phoneNumber")
    val phoneNumber: String? = null,

    @Expose
    @SerializedName("courierLabelCount")
    val courierLabelCount: Int? = null,

    @Expose
    @SerializedName("collectionAddress")
    val collectionAddress: Address? = null
)
