/*
 * Opens the vendor's legitimate-interest claim link when an accessibility click reaches the host
 * view, returning true. All other actions fall through to the default handler.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

class LegIntClaimLinkDelegate (private val fragment: VendorDetailTVFragment) :
    View.AccessibilityDelegate() {
    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        return when (action) {
            AccessibilityNodeInfo.ACTION_CLICK -> {
                // The first argument is null when jsonObject or its "urls" object is absent. The
                // second is null when consentData is absent. launchUrl receives both and chooses
                // between them.
                fragment.launchUrl(
                    fragment.jsonObject?.optJSONObject("urls")?.optString("legIntClaim"),
                    fragment.consentData?.legIntClaimUrl
                )
                true
            }

            else -> {
                // For other actions, let the default handler take care of it.
                super.performAccessibilityAction(host, action, args)
            }
        }
    }
}
