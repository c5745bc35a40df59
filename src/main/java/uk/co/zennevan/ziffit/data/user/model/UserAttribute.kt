/*
 * Holds customer ids and an authenticated flag, without any Gson annotations.
 */
package uk.co.zennevan.ziffit.data.user.model

data class UserAttribute(
    val visitorScanId: String,
    val partyId: String?,
    val cartId: String,
    val authenticated: Boolean
)
