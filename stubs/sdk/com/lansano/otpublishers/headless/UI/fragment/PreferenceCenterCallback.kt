// Stand-in for the consent SDK's internal UI.fragment.PreferenceCenterCallback: told how the preference centre closed
// (1 a choice was saved, 2 closed without saving).
package com.lansano.otpublishers.headless.UI.fragment

interface PreferenceCenterCallback {
    fun onAction(action: Int)
}
