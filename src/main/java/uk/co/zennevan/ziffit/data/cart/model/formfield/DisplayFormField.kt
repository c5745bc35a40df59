/*
 * Describes a display form field that Gson fills from snake_case JSON keys and that Android can
 * pass through a Parcel. writeToParcel writes four shared values, then title and text, and the
 * nested Creator reads them back in that same order. A change to one side needs the same change to
 * the other. CREATOR is exposed as a static field through @JvmField.
 */
package uk.co.zennevan.ziffit.data.cart.model.formfield

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DisplayFormField(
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
	@SerializedName("title")
	@Expose
	val title: String?,
	@SerializedName("text")
	@Expose
	val text: String?,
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
		// Booleans go in as 1 or 0, and any non-zero int reads back as true.
		dest.writeInt((if (mandatory) 1 else 0))
		dest.writeInt((if (requiresConfirmation) 1 else 0))
		dest.writeString(title)
		dest.writeString(text)
	}

	class Creator : Parcelable.Creator<DisplayFormField> {
		override fun createFromParcel(parcel: Parcel): DisplayFormField {
			// Only fieldType and name are forced with !!, so a null there throws, while title and
			// text may stay null.
			return DisplayFormField(
				fieldType = parcel.readString()!!,
				name = parcel.readString()!!,
				mandatory = parcel.readInt() != 0,
				requiresConfirmation = parcel.readInt() != 0,
				title = parcel.readString(),
				text = parcel.readString()
			)
		}

		override fun newArray(size: Int): Array<DisplayFormField?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<DisplayFormField> = Creator()
	}
}
