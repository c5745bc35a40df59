/*
 * Describes a charity parsed from JSON by Gson, made Parcelable so it can be written to a Parcel
 * and rebuilt through CREATOR.
 */
package uk.co.zennevan.ziffit.data.charity.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Charity(
    @Expose
    @SerializedName("resource_id")
    val resourceId: String,
    @Expose
    @SerializedName("name")
    val name: String,
    @Expose
    @SerializedName("logo_url")
    val logoUrl: String?
) : Parcelable {

    /**
     * Fields are written in the fixed order resourceId, name, logoUrl, and createFromParcel reads
     * them back in that same order, so the two must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(resourceId)
        out.writeString(name)
        out.writeString(logoUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Charity> {
        override fun createFromParcel(parcel: Parcel): Charity {
            // The first two reads use !! because resourceId and name are non-null properties,
            // while logoUrl may come back as null.
            return Charity(parcel.readString()!!, parcel.readString()!!, parcel.readString())
        }

        override fun newArray(size: Int): Array<Charity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Charity> = Creator()
    }
}
