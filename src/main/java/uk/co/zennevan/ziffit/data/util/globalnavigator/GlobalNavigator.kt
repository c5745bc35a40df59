/*
 * Singleton that relays login-state checks to one registered handler; registering replaces any
 * earlier handler, and a check made while none is registered does nothing.
 */
package uk.co.zennevan.ziffit.data.util.globalnavigator

object GlobalNavigator {

    private var handler: GlobalNavigationHandler? = null

    fun checkLoginState() {
        handler?.checkLoginState()
    }

    fun registerHandler(handler: GlobalNavigationHandler) {
        this.handler = handler
    }

    fun unregisterHandler() {
        this.handler = null
    }

}
