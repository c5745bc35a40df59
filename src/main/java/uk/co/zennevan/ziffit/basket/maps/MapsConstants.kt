/*
 * Holds fixed camera values and the starting map centre for the current region.
 */
package uk.co.zennevan.ziffit.basket.maps

import com.google.android.gms.maps.model.LatLng
import uk.co.zennevan.ziffit.data.util.ZiffitRegion

object MapsConstants {
    const val CAMERA_PADDING = 100
    const val CAMERA_TOLERANCE_FOR_SEARCH = 500

    /**
     * Any region other than GB or US falls back to the same centre as GB.
     */
    fun getRegionCentre(): LatLng = when (ZiffitRegion.getRegionId()) {
        "GB" -> LatLng(54.003660, -2.547855)
        "US" -> LatLng(39.8333333, -98.585522)
        else -> LatLng(54.003660, -2.547855)
    }
}
