package uk.co.zennevan.ziffit.data.authentication.model

import L3.ApiField
import L3.ApiName
import uk.co.zennevan.ziffit.data.util.BaseApiModel

/**
 * The only model here extending BaseApiModel; its wire name "installation_id" is snake case.
 */
data class InstallationId(
    @ApiField
    @ApiName("installation_id")
    val value: String
): BaseApiModel()
