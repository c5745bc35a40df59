// Stand-in for the consent SDK's internal UI.adapter.DeclarationAdapter and PurposeListAdapter: a vendor's declared
// data and a disclosure's purposes, one line each.
package com.lansano.otpublishers.headless.UI.adapter

import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.UI.UIProperty.ScreenUIProperty
import com.lansano.otpublishers.headless.cmp.ui.mobile.adapters.TextListAdapter
import org.json.JSONArray
import org.json.JSONObject

class DeclarationAdapter(
    entries: JSONArray,
    textColor: String,
    uiProperty: ScreenUIProperty?,
    otConfig: OTConfiguration?,
    retention: JSONObject?,
    daysText: String?
) : TextListAdapter(entries, textColor, { entry -> if (entry is JSONObject) entry.optString("name") else entry.toString() })

/** The purposes a vendor's disclosure serves, one line each. */
class PurposeListAdapter(
    entries: JSONArray,
    textColor: String,
    uiProperty: ScreenUIProperty?,
    otConfig: OTConfiguration?,
    retention: JSONObject?,
    daysText: String?
) : TextListAdapter(entries, textColor, { entry -> if (entry is JSONObject) entry.optString("name") else entry.toString() })
