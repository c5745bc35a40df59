/*
 * Gson model holding the JSON array named paymentOptions as a list of strings.
 */
package uk.co.zennevan.ziffit.data.cart.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PaymentOptions(
    @Expose
    @SerializedName("paymentOptions")
    var paymentOptions: List<String>
)
