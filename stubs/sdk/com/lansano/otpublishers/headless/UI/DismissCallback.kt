// Stand-in for the consent SDK's internal UI.DismissCallback: how a child screen (purpose details) tells the screen that
// opened it that it closed (onUiAction, onAction), with the action: 1 a choice was saved, 4 back to the preference centre.
package com.lansano.otpublishers.headless.UI

interface DismissCallback {
    fun onUiAction(action: Int) {}

    fun onAction(actionType: Int) {}
}
