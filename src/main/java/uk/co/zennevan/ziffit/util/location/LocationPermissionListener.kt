/*
 * Declares three callbacks for the outcome of a location permission request.
 */
package uk.co.zennevan.ziffit.util.location

interface LocationPermissionListener {

    fun onGrantedFinePermission()

    fun onGrantedCoarsePermission()

    fun onDeniedPermission()
}
