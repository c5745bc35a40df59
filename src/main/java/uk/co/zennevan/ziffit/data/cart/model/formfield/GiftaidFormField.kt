/*
 * Form field that carries an amount and a currency code on top of the base fields. Gson fills it
 * from JSON and it is parcelled field by field. Its `writeToParcel` writes all six values itself,
 * without calling the base version, and `createFromParcel` reads them back in the same order.
 * `currencyCode` is a `var`, so it can change after construction, and the current value is the one
 * that gets parcelled.
 */
package uk.co.zennevan.ziffit.data.cart.model.formfield

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GiftaidFormField(
    @Expose @SerializedName("field_type") override val fieldType: String,
    @Expose @SerializedName("name") override val name: String,
    @Expose @SerializedName("mandatory") override val mandatory: Boolean,
    @Expose @SerializedName("requires_confirmation") override val requiresConfirmation: Boolean,
    @Expose @SerializedName("amount") val amount: Float,
    @Expose @SerializedName("currency") var currencyCode: String
) : FormField(fieldType, name, mandatory, requiresConfirmation), Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(fieldType)
        dest.writeString(name)
        dest.writeInt(if (mandatory) 1 else 0)
        dest.writeInt(if (requiresConfirmation) 1 else 0)
        // The amount is written as a float between the booleans and the currency, and is read back
        // by `readFloat` at that same position.
        dest.writeFloat(amount)
        dest.writeString(currencyCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GiftaidFormField> {
        override fun createFromParcel(parcel: Parcel): GiftaidFormField {
            // `currencyCode` is read with `!!`, so a null currency in the parcel throws instead of
            // building the object.
            return GiftaidFormField(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readFloat(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<GiftaidFormField?> {
            return arrayOfNulls(size)
        }
    }
}
