/*
 * Groups sign-up fields, all nullable strings apart from a nested Address.
 */
package uk.co.zennevan.ziffit.data.authentication.model

import com.google.gson.annotations.Expose as ApiField
import com.google.gson.annotations.SerializedName as ApiName
import uk.co.zennevan.ziffit.data.user.model.Address

/**
 * The address property uses the JSON key postalAddress, not address.
 */
data class Registration(
    @ApiField
    @ApiName("firstName")
    val firstName: String?,
    @ApiField
    @ApiName("lastName")
    val lastName: String?,
    @ApiField
    @ApiName("email")
    val email: String?,
    @ApiField
    @ApiName("password")
    val password: String?,
    @ApiField
    @ApiName("birthday")
    val birthday: String?,
    @ApiField
    @ApiName("postalAddress")
    val address: Address?
)
