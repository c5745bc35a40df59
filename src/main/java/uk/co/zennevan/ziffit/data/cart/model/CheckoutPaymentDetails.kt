/*
 * Carries a checkout's payment choice as an object Gson maps to JSON keys that match its property
 * names.
 */
package uk.co.zennevan.ziffit.data.cart.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import uk.co.zennevan.ziffit.data.user.model.Address

/**
 * Every field is a var with no default, so all seven must be passed on construction, each may
 * still be null, and any can be reassigned afterwards.
 */
data class CheckoutPaymentDetails(
    @Expose
    @SerializedName("type")
    var type: String?,

    @Expose
    @SerializedName("accountName")
    var accountName: String?,

    @Expose
    @SerializedName("accountNumber")
    var accountNumber: String?,

    @Expose
    @SerializedName("sortCode")
    var sortCode: String?,

    @Expose
    @SerializedName("fullName")
    var fullName: String?,

    @Expose
    @SerializedName("chequeAddress")
    var chequeAddress: Address?,

    @Expose
    @SerializedName("email")
    var email: String?
)
