/*
 * Models a phone-number form field with the same eight properties as TextBasedFormField, which
 * Gson deserialises under snake_case keys. The class is parcelled for passing between Android
 * components. Having no sensitivity flag, its parcel layout matches TextBasedFormField's exactly:
 * eight values in one order shared by writeToParcel and CREATOR.
 */
package uk.co.zennevan.ziffit.data.cart.model.formfield

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PhoneFormField(
    @Expose @SerializedName("field_type") override val fieldType: String,
    @Expose @SerializedName("name") override val name: String,
    @Expose @SerializedName("mandatory") override val mandatory: Boolean,
    @Expose @SerializedName("requires_confirmation") override val requiresConfirmation: Boolean,
    @Expose @SerializedName("label") override val label: String,
    @Expose @SerializedName("hint") override val hint: String?,
    @Expose @SerializedName("regexp") override val regexp: String?,
    @Expose @SerializedName("validation_message") override val validationMessage: String?
) : TextBasedFormField(fieldType, name, mandatory, requiresConfirmation, label, hint, regexp, validationMessage), Parcelable {

    /**
     * Booleans are stored as ints, for example mandatory true becomes 1 and false becomes 0.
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
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PhoneFormField> {
        /**
         * Mirrors writeToParcel's order; the three !! reads on fieldType, name and label throw if
         * the parcel holds null there, while hint, regexp and validationMessage may come back
         * null.
         */
        override fun createFromParcel(parcel: Parcel) = PhoneFormField(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString())
        /**
         * Returns an all-null array of the requested size.
         */
        override fun newArray(size: Int): Array<PhoneFormField?> = arrayOfNulls(size)
    }
}
