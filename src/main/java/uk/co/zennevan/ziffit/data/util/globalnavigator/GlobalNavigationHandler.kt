/*
 * Callback contract that GlobalNavigator forwards login-state checks to.
 */
package uk.co.zennevan.ziffit.data.util.globalnavigator

interface GlobalNavigationHandler {

    fun checkLoginState()

}
