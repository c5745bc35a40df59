/*
 * Holds an email form field that Gson fills from JSON using the `@SerializedName` keys, and that
 * travels between Android components as a Parcelable. `writeToParcel` writes eight values in a
 * fixed order, and `CREATOR.createFromParcel` reads them back in exactly that order, so the two
 * must always be edited together. Booleans are sent as ints.
 */
package uk.co.zennevan.ziffit.data.cart.model.formfield

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class EmailFormField(
    @Expose @SerializedName("field_type") override val fieldType: String,
    @Expose @SerializedName("name") override val name: String,
    @Expose @SerializedName("mandatory") override val mandatory: Boolean,
    @Expose @SerializedName("requires_confirmation") override val requiresConfirmation: Boolean,
    @Expose @SerializedName("label") override val label: String,
    @Expose @SerializedName("hint") override val hint: String?,
    @Expose @SerializedName("regexp") override val regexp: String?,
    @Expose @SerializedName("validation_message") override val validationMessage: String?
) : TextBasedFormField(
    fieldType, name, mandatory, requiresConfirmation, label, hint, regexp, validationMessage
), Parcelable {

    /**
     * The order is fieldType, name, mandatory, requiresConfirmation, label, hint, regexp,
     * validationMessage. `writeString` accepts null, so the three nullable strings can be written
     * as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(fieldType)
        dest.writeString(name)
        // true becomes 1 and false becomes 0; the reader treats any nonzero int as true.
        dest.writeInt(if (mandatory) 1 else 0)
        dest.writeInt(if (requiresConfirmation) 1 else 0)
        dest.writeString(label)
        dest.writeString(hint)
        dest.writeString(regexp)
        dest.writeString(validationMessage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EmailFormField> {
        override fun createFromParcel(parcel: Parcel): EmailFormField {
            // The first, second and fifth strings are non-null properties, so `!!` throws if the
            // parcel holds null there. hint, regexp and validationMessage are passed on as read,
            // null included.
            return EmailFormField(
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

        override fun newArray(size: Int): Array<EmailFormField?> {
            // Returns an array of the requested size with every slot null; for example, size 3
            // gives [null, null, null].
            return arrayOfNulls(size)
        }
    }
}
