/*
 * Base form field with a type, a name and two flags, parcelled as two strings followed by two
 * ints. Each subclass shown here writes its own full field list and supplies its own `CREATOR`, so
 * this class's `createFromParcel` builds only a plain `FormField`.
 */
package uk.co.zennevan.ziffit.data.cart.model.formfield

import android.os.Parcel
import android.os.Parcelable

open class FormField(
    open val fieldType: String,
    open val name: String,
    open val mandatory: Boolean,
    open val requiresConfirmation: Boolean
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(fieldType)
        dest.writeString(name)
        // true is written as 1, and `createFromParcel` maps any nonzero int back to true.
        dest.writeInt(if (mandatory) 1 else 0)
        dest.writeInt(if (requiresConfirmation) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FormField> {
        override fun createFromParcel(parcel: Parcel): FormField {
            // Reads in the same order that `writeToParcel` writes; `!!` throws if either string
            // was written as null.
            return FormField(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<FormField?> {
            return arrayOfNulls(size)
        }
    }
}
