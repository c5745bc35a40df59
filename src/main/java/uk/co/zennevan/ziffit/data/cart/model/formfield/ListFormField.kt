/*
 * Form field offering a list of allowed string values, plus a label and a hint, mapped from JSON
 * keys through Gson. `writeToParcel` and `createFromParcel` share one fixed order of seven values,
 * so any new property must be added at the same position in both. `possibleValues` and `hint` may
 * be null, while `label` must not be.
 */
package uk.co.zennevan.ziffit.data.cart.model.formfield

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ListFormField(
    @Expose @SerializedName("field_type") override val fieldType: String,
    @Expose @SerializedName("name") override val name: String,
    @Expose @SerializedName("mandatory") override val mandatory: Boolean,
    @Expose @SerializedName("requires_confirmation") override val requiresConfirmation: Boolean,
    @Expose @SerializedName("label") val label: String,
    @Expose @SerializedName("hint") val hint: String?,
    @Expose @SerializedName("possible_values") val possibleValues: List<String>?
) : FormField(fieldType, name, mandatory, requiresConfirmation), Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(fieldType)
        dest.writeString(name)
        dest.writeInt(if (mandatory) 1 else 0)
        dest.writeInt(if (requiresConfirmation) 1 else 0)
        dest.writeString(label)
        dest.writeString(hint)
        // A null list is written as length -1, and `createStringArrayList` reads that back as
        // null. A list such as ["A","B"] is written as a count of 2 followed by each string.
        dest.writeStringList(possibleValues)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ListFormField> {
        override fun createFromParcel(parcel: Parcel): ListFormField {
            // label, the fifth value, is read with `!!`. `possibleValues` comes back as an
            // `ArrayList` with the same order, or as null.
            return ListFormField(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString(),
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<ListFormField?> {
            return arrayOfNulls(size)
        }
    }
}
