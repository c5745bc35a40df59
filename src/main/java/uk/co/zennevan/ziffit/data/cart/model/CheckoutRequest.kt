/*
 * Joins the collection and payment details into one object that Gson maps under the keys
 * collection and payment.
 */
package uk.co.zennevan.ziffit.data.cart.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Both parts are non-null, so the object cannot be built without either.
 */
data class CheckoutRequest(
    @Expose
    @SerializedName("collection")
    val collection: CheckoutCollectionDetails,

    @Expose
    @SerializedName("payment")
    val payment: CheckoutPaymentDetails
)
