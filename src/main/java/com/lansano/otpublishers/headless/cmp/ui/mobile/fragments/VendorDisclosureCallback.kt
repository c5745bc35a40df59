/*
 * Fills a VendorDetailFragment's disclosure and domains sections once a vendor's disclosure
 * details arrive. It logs the object, returns if the object or the fragment's uiProperty is null,
 * and then sets visibility, layout managers and adapters directly on the fragment's views. Because
 * it touches those views, it belongs on the thread that owns them.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.fragments

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.lansano.otpublishers.headless.Internal.Helper.ExceptionLogHelper
import com.lansano.otpublishers.headless.Internal.Helper.ObjectLogHelper
import com.lansano.otpublishers.headless.Internal.JsonUtils
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.cmp.ui.mobile.adapters.DomainsUsedAdapter
import com.lansano.otpublishers.headless.cmp.ui.mobile.adapters.VendorDisclosureAdapter

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Callback implementation for vendor disclosure fetching.
 * Holds the fragment and the vendor data it shows the disclosures for.
 */
class VendorDisclosureCallback(
    val fragment: VendorDetailFragment,
    val vendorData: JSONObject
) {

    fun onDisclosureFetched(detailsObject: JSONObject?) {
        ObjectLogHelper.logObject("onDisclosureFetched: ", detailsObject, 3, "VendorDetail")
        if (detailsObject == null) return

        val uiProperty = fragment.uiProperty ?: return

        // Built before any checks and given both the raw vendor JSON and the fragment's vendorData
        // model.
        val disclosureAdapter = VendorDisclosureAdapter(
          detailsObject,
          uiProperty,
          vendorData,
          fragment.otConfiguration,
          fragment.vendorData
        )

        try {
            // An empty details object hides the whole disclosure layout.
            if (JsonUtils.isJsonObjectEmpty(detailsObject)) {
                fragment.disclosureLyt.visibility = View.GONE
            }

            // Disclosures are shown only for a non-empty "disclosures" array. For example,
            // {"disclosures":[]} leaves the layout's visibility as it was.
            if (!JsonUtils.isJsonObjectEmpty(detailsObject) && detailsObject.has("disclosures") &&
                detailsObject.getJSONArray("disclosures").length() > 0
            ) {
                fragment.disclosureLyt.visibility = View.VISIBLE
                fragment.disclosureLabel.visibility = View.VISIBLE
                fragment.disclosureRecyclerView.layoutManager =
                    LinearLayoutManager(fragment.context)
                fragment.disclosureRecyclerView.adapter = disclosureAdapter
            }

            // A missing "domains" key gives an empty array, so the domains title still appears
            // with an empty list.
            val domains: JSONArray? = if (detailsObject.has("domains")) {
                detailsObject.getJSONArray("domains")
            } else {
                JSONArray()
            }

            if (domains != null) {
                fragment.disclosureLyt.visibility = View.VISIBLE
                fragment.domainUsedTitle.visibility = View.VISIBLE
                fragment.domainUsedTitle.text = fragment.vendorData?.domainsUsedTitle

                // When the fragment has no vendorData, domainsAdapter is null and the domains list
                // gets no adapter.
                val domainsAdapter = fragment.vendorData?.let {
                    DomainsUsedAdapter(
                        domains,
                        it,
                        uiProperty,
                        fragment.otConfiguration
                    )
                }

                fragment.domainsRecyclerView.layoutManager =
                    LinearLayoutManager(fragment.context)
                fragment.domainsRecyclerView.adapter = domainsAdapter
            } else {
                fragment.domainUsedTitle.visibility = View.GONE
                OTLogger.log("VendorDetail", 3, "empty domains for vendor id ${fragment.vendorId}")
            }
        } catch (e: JSONException) {
            ExceptionLogHelper.logException("showVendorDisclosureDetails: ", e, 6, "VendorDetail")
        }
    }
}
