/*
 * Pairs an item category with the text shown for it, both read from JSON through Gson.
 */
package uk.co.zennevan.ziffit.data.cart.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ItemType(
    @Expose @SerializedName("id") val id : ItemTypeId,
    @Expose @SerializedName("displayValue") val displayValue : String,
) {}
