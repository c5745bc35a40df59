/*
 * Holds a numeric form field that Gson fills from snake_case keys and that passes its eight
 * text-field values up to TextBasedFormField. It also carries a sensitivity flag, and is parcelled
 * so it can move between Android components. writeToParcel and CREATOR.createFromParcel share a
 * fixed order of nine values, and a change to one must be mirrored in the other or values land in
 * the wrong properties.
 */
package uk.co.zennevan.ziffit.data.cart.model.formfield

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * isSensitive is the only property here without Gson annotations.
 */
data class NumberFormField(
    @Expose @SerializedName("field_type") override val fieldType: String,
    @Expose @SerializedName("name") override val name: String,
    @Expose @SerializedName("mandatory") override val mandatory: Boolean,
    @Expose @SerializedName("requires_confirmation") override val requiresConfirmation: Boolean,
    @Expose @SerializedName("label") override val label: String,
    @Expose @SerializedName("hint") override val hint: String?,
    @Expose @SerializedName("regexp") override val regexp: String?,
    @Expose @SerializedName("validation_message") override val validationMessage: String?,
    val isSensitive: Boolean
 ) : TextBasedFormField(
    fieldType, name, mandatory, requiresConfirmation, label, hint, regexp, validationMessage), Parcelable {

    /**
     * Booleans go out as 1 or 0 ints, and a null hint, regexp or validationMessage is written as a
     * null string that reads back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fieldType)
        parcel.writeString(name)
        parcel.writeInt(if (mandatory) 1 else 0)
        parcel.writeInt(if (requiresConfirmation) 1 else 0)
        parcel.writeString(label)
        parcel.writeString(hint)
        parcel.writeString(regexp)
        parcel.writeString(validationMessage)
        parcel.writeInt(if(isSensitive) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<NumberFormField> {
        /**
         * Reads in the exact write order; fieldType, name and label are asserted non-null with !!,
         * so a null there throws NullPointerException, and any non-zero int reads as true.
         */
        override fun createFromParcel(parcel: Parcel) = NumberFormField(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0)
        /**
         * Entries start null and are filled as elements are read.
         */
        override fun newArray(size: Int): Array<NumberFormField?> = arrayOfNulls(size)
    }
}
