/*
 * Describes an address form field that Gson fills from snake_case JSON keys and that Android can
 * pass through a Parcel. writeToParcel writes six values in a fixed order, and the nested Creator
 * reads them back in that same order, so both must change together. CREATOR is exposed as a static
 * field through @JvmField.
 */
package uk.co.zennevan.ziffit.data.cart.model.formfield

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AddressFormField(
	@SerializedName("field_type")
	@Expose
	override val fieldType: String,
	@SerializedName("name")
	@Expose
	override val name: String,
	@SerializedName("mandatory")
	@Expose
	override val mandatory: Boolean,
	@SerializedName("requires_confirmation")
	@Expose
	override val requiresConfirmation: Boolean,
	@SerializedName("label")
	@Expose
	val label: String,
	@SerializedName("hint")
	@Expose
	val hint: String?,
) : FormField(
	fieldType,
	name,
	mandatory,
	requiresConfirmation,
) {

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(fieldType)
		dest.writeString(name)
		// Booleans travel as 1 or 0, and createFromParcel treats any non-zero int as true.
		dest.writeInt((if (mandatory) 1 else 0))
		dest.writeInt((if (requiresConfirmation) 1 else 0))
		dest.writeString(label)
		dest.writeString(hint)
	}

	class Creator : Parcelable.Creator<AddressFormField> {
		override fun createFromParcel(parcel: Parcel): AddressFormField {
			// The !! reads make a null fieldType, name or label throw here, while hint alone may
			// come back null.
			return AddressFormField(
				fieldType = parcel.readString()!!,
				name = parcel.readString()!!,
				mandatory = parcel.readInt() != 0,
				requiresConfirmation = parcel.readInt() != 0,
				label = parcel.readString()!!,
				hint = parcel.readString(),
			)
		}

		override fun newArray(size: Int): Array<AddressFormField?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<AddressFormField> = Creator()
	}
}
