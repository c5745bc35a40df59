/*
 * Models a sort code form field that adds a label, an optional hint and a sensitivity flag to the
 * base FormField values, with no regexp or validation message. Gson fills the annotated
 * properties. The Parcelable code writes seven values in an order that createFromParcel must read
 * back identically.
 */
package uk.co.zennevan.ziffit.data.cart.model.formfield

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * label and hint are declared here rather than overridden, since FormField's constructor receives
 * only the four base values.
 */
data class SortCodeFormField(
    @Expose @SerializedName("field_type") override val fieldType: String,
    @Expose @SerializedName("name") override val name: String,
    @Expose @SerializedName("mandatory") override val mandatory: Boolean,
    @Expose @SerializedName("requires_confirmation") override val requiresConfirmation: Boolean,
    @Expose @SerializedName("label") val label: String,
    @Expose @SerializedName("hint") val hint: String?,
    val isSensitive: Boolean
) : FormField(fieldType, name, mandatory, requiresConfirmation), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fieldType)
        parcel.writeString(name)
        parcel.writeInt(if (mandatory) 1 else 0)
        parcel.writeInt(if (requiresConfirmation) 1 else 0)
        parcel.writeString(label)
        parcel.writeString(hint)
        // isSensitive goes last as 1 or 0, matching the final readInt in createFromParcel.
        parcel.writeInt(if (isSensitive) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SortCodeFormField> {
        /**
         * label is asserted non-null, hint may be null, and a zero int reads as false.
         */
        override fun createFromParcel(parcel: Parcel) = SortCodeFormField(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readInt() != 0)
        override fun newArray(size: Int): Array<SortCodeFormField?> = arrayOfNulls(size)
    }
}
