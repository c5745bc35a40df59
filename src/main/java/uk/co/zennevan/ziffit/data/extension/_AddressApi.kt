/*
 * Treats an address as empty when it is null or its first line is blank, and yields map
 * coordinates only for a non-empty address with both latitude and longitude set.
 */
package uk.co.zennevan.ziffit.data.extension

import com.google.android.gms.maps.model.LatLng
import uk.co.zennevan.ziffit.data.user.model.Address

fun Address.getLatLng(): LatLng? {
    return when {
        this.isEmptyAddress() -> null
        latitude != null && longitude != null -> LatLng(latitude, longitude)
        else -> null
    }
}

fun Address?.isEmptyAddress(): Boolean =
        this == null || this.addressLine1.isNullOrBlank()
