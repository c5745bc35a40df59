/*
 * Pairs a full name with an Address for a cheque, with both fields non-null, unlike the nullable
 * fullName and chequeAddress in CheckoutPaymentDetails.
 */
package uk.co.zennevan.ziffit.data.cart.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import uk.co.zennevan.ziffit.data.user.model.Address

data class ChequeDetails(
    @Expose
    @SerializedName("fullName")
    val fullName: String,

    @Expose
    @SerializedName("chequeAddress")
    val chequeAddress: Address
)
