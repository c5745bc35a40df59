/*
 * Gson maps the "charities" array and the "result_number" count onto this model, which extends
 * BaseApiModel.
 */
package uk.co.zennevan.ziffit.data.charity.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import uk.co.zennevan.ziffit.data.util.api.model.BaseApiModel

data class Charities(
    @Expose
    @SerializedName("charities")
    var charities: List<Charity>,
    @Expose
    @SerializedName("result_number")
    var totalCount: Int
) : BaseApiModel()
