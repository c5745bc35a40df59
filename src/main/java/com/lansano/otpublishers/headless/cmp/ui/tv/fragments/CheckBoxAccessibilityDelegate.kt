package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.view.View

internal class CheckBoxAccessibilityDelegate(private val fragment: TvGroupDetailsDialog) : androidx.core.view.a_2() {
    override fun g(host: View, info: u2.t_2) {
        super.g(host, info)
        info.apply {
            i0(true)
            // The value is read fresh on each call and throws if consentCheckBox is null.
            j0(fragment.consentCheckBox!!.isChecked)
            k0("android.widget.CheckBox")
        }
    }
}
