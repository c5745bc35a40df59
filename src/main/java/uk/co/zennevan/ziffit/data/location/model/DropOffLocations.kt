/*
 * Gson model that wraps the list of drop-off location details read from the dropOffLocations JSON
 * key.
 */
package uk.co.zennevan.ziffit.data.location.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DropOffLocations(
    @Expose @SerializedName("dropOffLocations")
    var dropOffLocations: List<DropOffLocationDetail>
)
