/*
 * Holds collection details, with every field nullable and defaulting to null.
 */
package uk.co.zennevan.ziffit.data.cart.model

import com.google.gson.annotations.Expose as ApiField
import com.google.gson.annotations.SerializedName as ApiName
import uk.co.zennevan.ziffit.data.user.model.Address

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor; Gson starts from these
 * nulls and sets only the keys it finds.
 */
data class CollectionDetails(
    @ApiField
    @ApiName("type")
    val type: String? = null,
    @ApiField
    @ApiName("collectionDate")
    val collectionDate: String? = null,
    @ApiField
    @ApiName("phoneNumber")
    val phoneNumber: String? = null,
    @ApiField
    @ApiName("courierLabelCount")
    val courierLabelCount: Int? = null,
    @ApiField
    @ApiName("collectionAddress")
    val collectionAddress: Address? = null
)
