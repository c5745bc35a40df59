/*
 * Gson model of bank account details that maps three String properties to JSON keys with the same
 * camelCase names.
 */
package uk.co.zennevan.ziffit.data.cart.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BankTransferDetails(
    @Expose @SerializedName("accountName") val accountName: String,
    @Expose @SerializedName("accountNumber") val accountNumber: String,
    @Expose @SerializedName("sortCode") val sortCode: String
)
