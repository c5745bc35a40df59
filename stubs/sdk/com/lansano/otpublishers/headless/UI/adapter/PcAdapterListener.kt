// Stand-in for the consent SDK's internal UI.adapter.PcAdapterListener: how a list screen (vendors, SDKs) tells the
// screen that opened it that consent changed on it, or that it closed with an action (1 choice saved, 3 closed).
package com.lansano.otpublishers.headless.UI.adapter

interface PcAdapterListener {
    fun onConsentUpdated()
    fun onActionSelected(uiFlag: Int)
}
