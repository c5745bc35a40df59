/*
 * Callback a host implements to open the delete-account screen on request.
 */
package uk.co.zennevan.ziffit.account

interface OnNavigateToDeleteAccountListener {
    fun onNavigateToDeleteAccount()
}
