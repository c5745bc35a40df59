/*
 * Describes a charity-search form field that is read from JSON through Gson and can be passed
 * between Android components as a Parcelable. writeToParcel and createFromParcel must handle the
 * same five values in the same order: name-type strings first, then two flags, then the label.
 */
package uk.co.zennevan.ziffit.data.cart.model.formfield

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CharitySearchFormField (
    @Expose @SerializedName("field_type") override val fieldType : String,
    @Expose @SerializedName("name") override val name : String,
    @Expose @SerializedName("mandatory") override val mandatory : Boolean,
    @Expose @SerializedName("requires_confirmation") override val requiresConfirmation : Boolean,
    @Expose @SerializedName("label") val label : String
) : FormField(fieldType, name, mandatory, requiresConfirmation), Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(fieldType)
        out.writeString(name)
        // Booleans are written as ints: true becomes 1 and false 0, and the reader treats any
        // nonzero int as true.
        out.writeInt(if (mandatory) 1 else 0)
        out.writeInt(if (requiresConfirmation) 1 else 0)
        out.writeString(label)
    }

    companion object CREATOR : Parcelable.Creator<CharitySearchFormField> {
        override fun createFromParcel(parcel: Parcel): CharitySearchFormField {
            return CharitySearchFormField(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CharitySearchFormField?> {
            return arrayOfNulls(size)
        }
    }
}
