/*
 * Gson model holding the PayPal email taken from the email JSON key.
 */
package uk.co.zennevan.ziffit.data.cart.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PayPalDetails(
    @Expose
    @SerializedName("email")
    val email: String
)
