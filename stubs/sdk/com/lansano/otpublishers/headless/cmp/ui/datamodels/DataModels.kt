// Stand-in for the consent SDK's internal data models cmp.ui.datamodels.* (PcDataModel, PurposeData,
// ConsentDataModel, GroupDetailsProperty, SubGroupData): what the SDK's screens show, built by cmp.CmpUtils and cmp.CmpDataProvider from the
// preference-centre data the SDK stored at start. Only the members the screens read.
package com.lansano.otpublishers.headless.cmp.ui.datamodels

import com.lansano.otpublishers.headless.UI.UIProperty.ButtonProperty
import com.lansano.otpublishers.headless.UI.UIProperty.PCUIProperty
import com.lansano.otpublishers.headless.UI.UIProperty.ScreenUIProperty
import com.lansano.otpublishers.headless.UI.UIProperty.TextProperty
import org.json.JSONObject

/** The preference centre (and, with purposeData, one purpose's details). */
class PcDataModel(
    var uiProperty: PCUIProperty,
    val title: String?,
    val backgroundColor: String?,
    val isIabEnabled: Boolean,
    val showIllustrations: Boolean,
    val sdkLevelOptOutShow: Boolean,
    val logoColor: String?,
    val layoutData: JSONObject?,
    var purposeData: PurposeData? = null,
    var screenUIProperty: ScreenUIProperty? = null,
    var showToggles: Boolean = false,
    var detailsProperty: GroupDetailsProperty? = null,
    var subGroupData: SubGroupData? = null
) {
    /** The accessibility label of the screens. */
    val label: String? get() = title

    val pcUIProperty: PCUIProperty get() = uiProperty
    val pcProperty: PCUIProperty get() = uiProperty

    /** The TV group details' switch titles: consent (for IAB purposes) and legitimate interest. */
    val purposeToggleTitle: String? get() = detailsProperty?.consentTitle
    val legIntToggleTitle: String? get() = detailsProperty?.legIntTitle

    var pcUiProperty: PCUIProperty
        get() = uiProperty
        set(value) {
            uiProperty = value
        }

    /** Colour of the "powered by" line; the same as the logo colour. */
    val poweredByLogoStyle: String? get() = logoColor
}

/** One purpose (consent group) as its details screen shows it. */
class PurposeData(
    val groupId: String,
    val type: String,
    val hasSubGroups: Boolean,
    val isSingleGroup: Boolean,
    val hasConsent: Boolean,
    val hasLegInt: Boolean,
    val isAlwaysActive: Boolean,
    val showSdkList: Boolean,
    val showIllustration: Boolean,
    val linkPosition: String?,
    val legalType: String?,
    val legalText: String?,
    val isIabPurpose: Boolean = false,
    val hasSdks: Boolean = false
) {
    val showIllustrations: Boolean get() = showIllustration
}

/** The TV group details' texts: its switches' titles and the buttons to the vendor list, illustrations and SDK list. */
class GroupDetailsProperty(
    val toggleTitle: String?,
    val consentTitle: String?,
    val legIntTitle: String?,
    val vendorListButton: ButtonProperty?,
    val detailsButton: ButtonProperty?,
    val sdkListButton: ButtonProperty?,
    val vendorsCountText: TextProperty?,
    val subGroupsTitle: String?
)

/** Whether a group's details list its sub-groups. */
class SubGroupData(val showSubGroups: Boolean)

/** The vendor-details screen's texts and properties. */
class ConsentDataModel(
    var vendorDetailsProperty: ScreenUIProperty,
    val layoutConfig: JSONObject?,
    val purposesTitle: String?,
    val legIntPurposesTitle: String?,
    val featuresTitle: String?,
    val specialFeaturesTitle: String?,
    val specialPurposesTitle: String?,
    val declarationTitle: String?,
    val privacyNoticeText: String?,
    val legIntClaimText: String?,
    val lifespanLabel: String?,
    val lifespanDescription: String?,
    val daysText: String?,
    val dayText: String?,
    val secondsText: String?,
    val retentionTitleText: String?,
    val standardRetentionText: String?,
    val disclosureLabelText: String?,
    val domainsUsedTitle: String?,
    val idLabel: String? = null,
    val typeLabel: String? = null,
    val domainLabel: String? = null,
    val lsLabel: String? = null,
    val purposeLabel: String? = null
) {
    /** Retention is shown when the data names it. */
    val showDataRetention: Boolean get() = !retentionTitleText.isNullOrEmpty()

    val vendorDetailProperty: ScreenUIProperty get() = vendorDetailsProperty
}
