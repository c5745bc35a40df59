/*
 * Map point that adapts a named address with float coordinates to the clustering library's
 * ClusterItem, with a mutable selection flag read by the renderer.
 */
package uk.co.zennevan.ziffit.basket.maps

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

data class MapLocation(
    val name: String,
    val latitude: Float,
    val longitude: Float,
    val address: String,
    val info: String?,
) : ClusterItem {
    /**
     * Declared in the body, so it is left out of equals, hashCode and toString, and copy resets it
     * to false.
     */
    var isSelected: Boolean = false

    /**
     * The float coordinates are widened to Double for LatLng.
     */
    override fun getPosition(): LatLng = LatLng(latitude.toDouble(), longitude.toDouble())

    override fun getTitle(): String = name

    /**
     * No snippet and no z-index are supplied; null is returned for both.
     */
    override fun getSnippet(): Nothing? = null

    override fun getZIndex(): Nothing? = null
}
