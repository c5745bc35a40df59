/*
 * Stores a postal address that Gson reads from JSON and that Android can pass as a Parcelable. The
 * address1 and address2 getters merge the raw fields into two lines. The three formatted methods
 * build longer or shorter text from those lines through the appendAddressLine extension, and
 * return an empty string when isEmptyAddress reports no content. Writing to and reading from a
 * Parcel must keep the same field order, and each coordinate is stored behind a presence flag.
 */
package uk.co.zennevan.ziffit.data.user.model

import com.google.gson.annotations.Expose as a_2
import com.google.gson.annotations.SerializedName as c_2
import android.os.Parcel
import android.os.Parcelable
import uk.co.zennevan.ziffit.data.extension.appendAddressLine
import uk.co.zennevan.ziffit.data.extension.isEmptyAddress

data class Address(
    @a_2 @c_2("houseNumber")
    val houseNumber: String?,
    @a_2 @c_2("city")
    val city: String?,
    @a_2 @c_2("company")
    val company: String?,
    @a_2 @c_2("postcode")
    val postcode: String?,
    @a_2 @c_2("addressLine1")
    val addressLine1: String?,
    @a_2 @c_2("addressLine2")
    val addressLine2: String?,
    @a_2 @c_2("addressLine3")
    val addressLine3: String?,
    @a_2 @c_2("county")
    val county: String?,
    @a_2 @c_2("latitude")
    val latitude: Double?,
    @a_2 @c_2("longitude")
    val longitude: Double?,
) : Parcelable {

    val address1: String?
        get() {
            // Joins only the non-null parts, so houseNumber "12" with addressLine1 "High St" gives
            // "12 High St"; if both are null the empty result becomes null through ifBlank.
            val address1 = arrayOf(houseNumber, addressLine1).filterNotNull().joinToString(" ").ifBlank { null }
            // Puts the company first with a comma, so company "Acme" gives "Acme, 12 High St";
            // without a company only the street part remains, and null if that is also missing.
            return arrayOf(company, address1).filterNotNull().joinToString(", ").ifBlank { null }
        }

    val address2: String?
        get() {
            // addressLine2 "Flat 3" with a null addressLine3 gives "Flat 3"; if both are null the
            // result is null.
            return arrayOf(addressLine2, addressLine3).filterNotNull().joinToString(" ").ifBlank { null }
        }

    fun formattedLong(): String {
        if (this.isEmptyAddress()) return ""
        val sb = StringBuilder()
        // Passes all five parts to a single appendAddressLine call with separator = false, so the
        // extension alone decides how they are joined.
        sb.appendAddressLine(address1, address2, city, county, postcode, separator = false)
        return sb.toString()
    }

    fun formattedMedium(): String {
        if (this.isEmptyAddress()) return ""
        val sb = StringBuilder()
        // Groups the parts into three calls: street lines, then city with county, then postcode.
        // Only the last call turns off the separator.
        sb.appendAddressLine(address1, address2)
        sb.appendAddressLine(city, county)
        sb.appendAddressLine(postcode, separator = false)
        return sb.toString()
    }

    fun formattedShort(): String {
        if (this.isEmptyAddress()) return ""
        // Gives only the combined company and street line, and falls back to an empty string when
        // that is null.
        return address1 ?: return ""
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The strings are written in a fixed order that createFromParcel reads back in the same
        // order; reordering either side shifts values into the wrong fields.
        dest.writeString(houseNumber)
        dest.writeString(city)
        dest.writeString(company)
        dest.writeString(postcode)
        dest.writeString(addressLine1)
        dest.writeString(addressLine2)
        dest.writeString(addressLine3)
        dest.writeString(county)
        // Writes a 0 flag for a null coordinate, or 1 followed by the double, so that null can be
        // restored when the Parcel is read.
        if (latitude == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(latitude)
        }

        if (longitude == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(longitude)
        }
    }

    companion object CREATOR : Parcelable.Creator<Address> {
        override fun createFromParcel(parcel: Parcel): Address = Address(
            houseNumber = parcel.readString(),
            city = parcel.readString(),
            company = parcel.readString(),
            postcode = parcel.readString(),
            addressLine1 = parcel.readString(),
            addressLine2 = parcel.readString(),
            addressLine3 = parcel.readString(),
            county = parcel.readString(),
            latitude = if (parcel.readInt() == 0) {
                // A 0 flag means no double was written, so none is read here.
                null
            } else {
                parcel.readDouble()
            },
            longitude = if (parcel.readInt() == 0) null else parcel.readDouble(),
        )

        override fun newArray(size: Int): Array<Address?> = arrayOfNulls(size)
    }
}
