/*
 * Describes a customer session for Gson. The authentication flag, scan id, cart id and region are
 * required, while partyId and the registration time in epoch milliseconds may be null.
 */
package uk.co.zennevan.ziffit.data.user.model

import com.google.gson.annotations.Expose as a_2
import com.google.gson.annotations.SerializedName as c_2

data class CustomerMetadata(
    @a_2 @c_2("authenticated")
    val authenticated: Boolean,
    @a_2 @c_2("visitorScanId")
    val visitorScanId: String,
    @a_2 @c_2("cartId")
    val cartId: String,
    @a_2 @c_2("region")
    val region: String,
    @a_2 @c_2("partyId")
    val partyId: String?,
    @a_2 @c_2("registrationDateEpochMilli")
    val registrationDateEpochMilli: Long?,
)
