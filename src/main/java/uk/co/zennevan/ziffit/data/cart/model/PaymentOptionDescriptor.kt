/*
 * Describes one payment option for display, with its text, logo, optional logo tint and form
 * fields, and lets Android pass it between components as a Parcelable. writeToParcel and
 * createFromParcel must handle the same fields in the same order, because a Parcel stores no field
 * names.
 */
package uk.co.zennevan.ziffit.data.cart.model

import android.os.Parcel
import android.os.Parcelable
import uk.co.zennevan.ziffit.data.cart.model.formfield.FormField

data class PaymentOptionDescriptor(
    val id: PaymentOption,
    val description: String,
    val logo: Int,
    val logoTintColor: Int?,
    val title: String,
    val fields: List<FormField>
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id.name)
        parcel.writeString(description)
        parcel.writeInt(logo)
        // A leading flag marks whether a tint colour follows
        if (logoTintColor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(logoTintColor)
        }
        parcel.writeString(title)
        parcel.writeInt(fields.size)
        fields.forEach {
            parcel.writeParcelable(it, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentOptionDescriptor>{
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): PaymentOptionDescriptor {
            // The enum is carried by its constant name, not by paymentName, and valueOf throws if
            // the name matches no constant.
            val id = PaymentOption.valueOf(parcel.readString()!!)
            val description = parcel.readString()!!
            val logo = parcel.readInt()
            // This is the flag written by writeToParcel: 0 means no tint was written, so only a
            // nonzero flag reads the next int as the colour.
            val logoTintColorPreValidate = parcel.readInt()
            val logoTintColor = if (logoTintColorPreValidate == 0) {
                null
            } else {
                parcel.readInt()
            }
            val title = parcel.readString()!!
            // Fields were written as a count followed by one Parcelable each, so a count of 3
            // means exactly three entries are read back.
            val fieldsSize = parcel.readInt()
            val fields = ArrayList<FormField?>(fieldsSize)
            repeat(fieldsSize) {
                fields.add(parcel.readParcelable(PaymentOptionDescriptor::class.java.classLoader))
            }
            return PaymentOptionDescriptor(
                id, description, logo, logoTintColor, title, fields as List<FormField>
            )
        }

        override fun newArray(size: Int): Array<PaymentOptionDescriptor?> {
            return arrayOfNulls(size)
        }
    }
}
