/*
 * Holds two string lists, options and availability, that Gson fills from the JSON keys of the same
 * names. The lists can be passed between Android components as a Parcel.
 */
package uk.co.zennevan.ziffit.data.cart.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

import uk.co.zennevan.ziffit.data.util.api.model.BaseApiModel

data class CollectionOptions(
        @Expose
        @SerializedName("options")
        var options: List<String>?,
        @Expose
        @SerializedName("availability")
        var availability: List<String>?

) : BaseApiModel(), Parcelable {

    /**
     * Reads both lists in the order writeToParcel writes them. Each list carries its own length,
     * so a null list comes back as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.createStringArrayList(),
            parcel.createStringArrayList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(options)
        parcel.writeStringList(availability)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CollectionOptions> {
            override fun createFromParcel(parcel: Parcel): CollectionOptions {
                return CollectionOptions(parcel)
            }

            override fun newArray(size: Int): Array<CollectionOptions?> {
                return arrayOfNulls(size)
            }
        }
    }
}
