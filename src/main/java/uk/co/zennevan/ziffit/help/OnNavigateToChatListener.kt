/*
 * Callback for a fragment that can open the chat screen when asked.
 */
package uk.co.zennevan.ziffit.help

interface OnNavigateToChatListener {

    fun onNavigateToChat()

}
