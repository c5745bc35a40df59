// Stand-in for the consent SDK's internal UI.UIProperty.UcpUIProperty: the texts of the universal-consent purposes
// dialog, built by cmp.CmpUtils.getUiProperty from the preference-centre data stored at start.
package com.lansano.otpublishers.headless.UI.UIProperty

import org.json.JSONObject

/** A text of the dialog; show is "true" when it is shown. */
class UcpTextProperty(val text: String?, val show: String, val textStyle: String?)

class UcpUIProperty(
    val title: String?,
    val preferencesTitle: UcpTextProperty?,
    val preferencesDescription: UcpTextProperty?,
    val showLogo: Boolean,
    val purposes: List<JSONObject>
)
