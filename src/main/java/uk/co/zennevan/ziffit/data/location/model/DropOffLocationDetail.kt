/*
 * Gson model for one drop-off location, made Parcelable by @Parcelize so it can be passed in a
 * Bundle or Intent. Every field is nullable and mutable, so a JSON key that is absent leaves null.
 * The nested Address must itself be parcelable for the generated code to write it.
 */
package uk.co.zennevan.ziffit.data.location.model

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import uk.co.zennevan.ziffit.data.user.model.Address

@Parcelize
data class DropOffLocationDetail(
    @Expose
    @SerializedName("distanceInMiles")
    var distanceInMiles: Float?,
    @Expose
    @SerializedName("distanceInKilometers")
    var distanceInKilometers: Float?,
    @Expose
    @SerializedName("address")
    var address: Address?,
    @Expose
    @SerializedName("businessHours")
    var businessHours: List<String>?,
    @Expose
    @SerializedName("disabledAccessCode")
    var disabledAccessCode: String?,
    @Expose
    @SerializedName("name")
    var name: String?
) : Parcelable
