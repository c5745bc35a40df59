/*
 * Passes one collection method's form between Android components by writing each field to a Parcel
 * and rebuilding it in the same order. Nullable Boolean, Int and list fields get a presence flag
 * first, so the reader knows whether a value follows.
 */
package uk.co.zennevan.ziffit.data.cart.model

import android.os.Parcel
import android.os.Parcelable

import uk.co.zennevan.ziffit.data.cart.model.formfield.FormField

data class CollectionFormDescriptor(
    var id: CollectionOption,
    var useLocationLookup: Boolean?,
    var url: String?,
    var logo: Int?,
    var thumbnailUrl: String?,
    var companyName: String,
    var title: String,
    var description: String,
    var instructions: String,
    val fields: List<FormField>?,
    var reason: String?
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them. A change to one side must be
     * made to the other, or later fields are read from the wrong positions.
     */
    constructor(parcel: Parcel) : this(
        CollectionOption.valueOf(parcel.readString()!!),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt().let {
            // When the flag is non-zero, an element count follows, and that many FormField
            // parcelables are read with this class's loader.
            if(it == 0) null else List(parcel.readInt()) { parcel.readParcelable<FormField>(CollectionFormDescriptor::class.java.classLoader) } as List<FormField>
        },
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Stored by enum name, so valueOf in the constructor needs the name to still exist in
        // CollectionOption.
        parcel.writeString(id.name)
        parcel.writeInt(if(useLocationLookup == null) 0 else 1)
        if(useLocationLookup != null) parcel.writeInt(if(useLocationLookup!!) 1 else 0)
        parcel.writeString(url)
        parcel.writeInt(if(logo == null) 0 else 1)
        if(logo != null) parcel.writeInt(logo!!)
        parcel.writeString(thumbnailUrl)
        parcel.writeString(companyName)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(instructions)
        parcel.writeInt(if(fields == null) 0 else 1)
        if(fields != null) {
            parcel.writeInt(fields.size)
            fields.forEach { parcel.writeParcelable(it, flags) }
        }
        parcel.writeString(reason)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CollectionFormDescriptor> {
            override fun createFromParcel(parcel: Parcel): CollectionFormDescriptor {
                return CollectionFormDescriptor(parcel)
            }

            override fun newArray(size: Int): Array<CollectionFormDescriptor?> {
                return arrayOfNulls(size)
            }
        }
    }
}
