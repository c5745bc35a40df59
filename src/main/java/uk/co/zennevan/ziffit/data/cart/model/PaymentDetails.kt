/*
 * Groups bank transfer, cheque and PayPal details, each nullable. Gson maps them from the JSON
 * keys named like their properties.
 */
package uk.co.zennevan.ziffit.data.cart.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PaymentDetails(
        @Expose
        @SerializedName("bankTransferDetails")
        val bankTransferDetails: BankTransferDetails?,
        @Expose
        @SerializedName("chequeDetails")
        val chequeDetails: ChequeDetails?,
        @Expose
        @SerializedName("payPalDetails")
        val payPalDetails: PayPalDetails?
)
