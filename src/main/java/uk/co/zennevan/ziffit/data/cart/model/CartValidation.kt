/*
 * Holds a cart check result: a valid flag, a message, and an optional list of removed ean strings.
 */
package uk.co.zennevan.ziffit.data.cart.model

import com.google.gson.annotations.Expose as ApiField
import com.google.gson.annotations.SerializedName as ApiName

data class CartValidation(
    @ApiField
    @ApiName("valid")
    val valid: Boolean,
    @ApiField
    @ApiName("message")
    val message: String,
    @ApiField
    @ApiName("removedEans")
    val removedEans: List<String>?,
)
