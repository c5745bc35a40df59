/*
 * Describes one text input of a form, read from JSON by Gson using the serialized names and passed
 * to TextBasedFormField. It also implements Parcelable, so it can be written to a Parcel and
 * rebuilt from one. writeToParcel and the CREATOR companion share one field order and encoding,
 * and both must change together.
 */
package uk.co.zennevan.ziffit.data.cart.model.formfield

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

data class TextFormField(
    @Expose
    @SerializedName("field_type")
    override val fieldType: String,

    @Expose
    @SerializedName("name")
    override val name: String,

    @Expose
    @SerializedName("mandatory")
    override val mandatory: Boolean,

    @Expose
    @SerializedName("requires_confirmation")
    override val requiresConfirmation: Boolean,

    @Expose
    @SerializedName("label")
    override val label: String,

    @Expose
    @SerializedName("hint")
    override val hint: String?,

    @Expose
    @SerializedName("regexp")
    override val regexp: String?,

    @Expose
    @SerializedName("validation_message")
    override val validationMessage: String?
) : TextBasedFormField(
    fieldType,
    name,
    mandatory,
    requiresConfirmation,
    label,
    hint,
    regexp,
    validationMessage
) {

    /**
     * The order here is the Parcel format: fieldType, name, mandatory, requiresConfirmation,
     * label, hint, regexp, validationMessage. createFromParcel reads values back in exactly this
     * order, so a misplaced field shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fieldType)
        parcel.writeString(name)
        // Booleans travel as ints, true as 1 and false as 0, and the reader treats any non-zero
        // value as true.
        parcel.writeInt(if (mandatory) 1 else 0)
        parcel.writeInt(if (requiresConfirmation) 1 else 0)
        parcel.writeString(label)
        // hint, regexp and validationMessage may be null; writeString accepts null and readString
        // returns it as null.
        parcel.writeString(hint)
        parcel.writeString(regexp)
        parcel.writeString(validationMessage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TextFormField> {
        override fun createFromParcel(parcel: Parcel): TextFormField {
            // The first, second and fifth strings are forced non-null with !!, so a Parcel holding
            // null in those slots throws NullPointerException.
            return TextFormField(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, as Parcelable.Creator expects.
         */
        override fun newArray(size: Int): Array<TextFormField?> {
            return arrayOfNulls(size)
        }
    }
}
