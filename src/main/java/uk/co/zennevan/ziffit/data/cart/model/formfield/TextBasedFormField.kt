/*
 * Serves as the base for text-entry form fields, adding label, hint, a regex pattern and a
 * validation message to FormField. These are open so that subclasses such as NumberFormField and
 * PhoneFormField can override them with Gson-annotated properties. It parcels eight values in a
 * fixed order and can rebuild itself from that layout.
 */
package uk.co.zennevan.ziffit.data.cart.model.formfield

import android.os.Parcel
import android.os.Parcelable

open class TextBasedFormField(
    override val fieldType: String,
    override val name: String,
    override val mandatory: Boolean,
    override val requiresConfirmation: Boolean,
    open val label: String,
    open val hint: String?,
    open val regexp: String?,
    open val validationMessage: String?
) : FormField(fieldType, name, mandatory, requiresConfirmation), Parcelable {

    /**
     * Compiles a new Regex from regexp on every access, so a null regexp gives null and an invalid
     * pattern throws PatternSyntaxException when read rather than when parsed.
     */
    val regex: Regex?
        get() {
            return regexp?.let { Regex(it) }
        }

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

    companion object CREATOR : Parcelable.Creator<TextBasedFormField> {
        /**
         * Always builds a plain TextBasedFormField; fieldType, name and label must be non-null or
         * !! throws.
         */
        override fun createFromParcel(parcel: Parcel) = TextBasedFormField(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString())
        override fun newArray(size: Int): Array<TextBasedFormField?> = arrayOfNulls(size)
    }
}
