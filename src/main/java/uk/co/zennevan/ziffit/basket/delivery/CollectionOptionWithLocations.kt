/*
 * Bundles a collection option with its optional drop-off locations as one Parcelable value.
 */
package uk.co.zennevan.ziffit.basket.delivery

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import uk.co.zennevan.ziffit.data.cart.model.CollectionFormDescriptor
import uk.co.zennevan.ziffit.data.location.model.DropOffLocationDetail
import uk.co.zennevan.ziffit.extension.isDropOff

@Parcelize
data class CollectionOptionWithLocations(
    val collectionOption: CollectionFormDescriptor,
    val locations: List<DropOffLocationDetail>?
) : Parcelable {
    /**
     * True only for a drop-off option whose useLocationLookup is exactly true; null counts as
     * false.
     */
    internal fun displayDropOffLocations(): Boolean {
        return collectionOption.isDropOff() && collectionOption.useLocationLookup == true
    }
}
