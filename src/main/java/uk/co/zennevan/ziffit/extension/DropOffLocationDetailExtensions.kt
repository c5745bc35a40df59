/*
 * Builds a map pin from a drop-off location's address, or returns null when the address or either
 * coordinate is missing.
 */
@file:JvmName("_DropOffLocationDetailKt")

package uk.co.zennevan.ziffit.extension

import uk.co.zennevan.ziffit.basket.maps.MapLocation
import uk.co.zennevan.ziffit.data.location.model.DropOffLocationDetail

fun DropOffLocationDetail.getMapLocation(
): MapLocation? {
    return address?.let { address ->
        val lat = address.latitude?.toFloat() ?: return null
        val lon = address.longitude?.toFloat() ?: return null
        // A missing name shows as a dash, and opening hours are joined one per line, staying null
        // when absent.
        val name = name ?: "-"
        val address = address.formattedShort()
        val openingHours = businessHours?.joinToString(System.lineSeparator())
        MapLocation(
            name,
            lat,
            lon,
            address,
            openingHours
        )
    }
}
