// Stand-in for the consent SDK's internal cmp.CMPFlags (also named CmpState), CmpUtils, CmpDataProvider,
// PurposeDataMapper and UIPropertyParser: the flags of the consent-management flow and the builders of the screens'
// data models from the preference-centre data the SDK stored at start (OT_CMP_PC_DATA, OT_CMP_PC_GROUPS). Only the
// members the SDK's screens call.
package com.lansano.otpublishers.headless.cmp

import android.content.Context
import android.view.View
import androidx.fragment.app.DialogFragment
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.UI.UIProperty.BackButtonProperty
import com.lansano.otpublishers.headless.UI.UIProperty.ButtonProperty
import com.lansano.otpublishers.headless.UI.UIProperty.CloseButtonProperty
import com.lansano.otpublishers.headless.UI.UIProperty.ColorProperty
import com.lansano.otpublishers.headless.UI.UIProperty.FontProperty
import com.lansano.otpublishers.headless.UI.UIProperty.ImageProperty
import com.lansano.otpublishers.headless.UI.UIProperty.LinkProperty
import com.lansano.otpublishers.headless.UI.UIProperty.PCUIProperty
import com.lansano.otpublishers.headless.UI.UIProperty.ScreenUIProperty
import com.lansano.otpublishers.headless.UI.UIProperty.SdkListUIProperty
import com.lansano.otpublishers.headless.UI.UIProperty.TextProperty
import com.lansano.otpublishers.headless.UI.UIProperty.UcpTextProperty
import com.lansano.otpublishers.headless.UI.UIProperty.UcpUIProperty
import com.lansano.otpublishers.headless.UI.TVUI.datautils.TvTextPropertyHelper
import com.lansano.otpublishers.headless.cmp.ui.datamodels.ConsentDataModel
import com.lansano.otpublishers.headless.cmp.ui.datamodels.GroupDetailsProperty
import com.lansano.otpublishers.headless.cmp.ui.datamodels.PcDataModel
import com.lansano.otpublishers.headless.cmp.ui.datamodels.PurposeData
import com.lansano.otpublishers.headless.cmp.ui.datamodels.SubGroupData
import org.json.JSONObject

object CMPFlags {
    /** This SDK runs the consent-management (CMP) flow: its data lives in the OT_CMP_* preferences. */
    @JvmStatic
    val isCmpFlow: Boolean = true

    @JvmStatic
    val isCmpEnabled: Boolean get() = isCmpFlow

    @JvmStatic
    val isEnabled: Boolean get() = isCmpFlow

    @JvmStatic
    val isCmpMode: Boolean get() = isCmpFlow

    /** The flow keeps its data in the CMP preference files (.OT_CMP_DEFAULT_USER). */
    @JvmStatic
    val useCmpStorage: Boolean get() = isCmpFlow

    /** The data environment requests would go to; the stand-in loads its data locally. */
    @JvmStatic
    val environment: String = "local"

    private fun preferences(context: Context) =
        context.getSharedPreferences(OTPublishersHeadlessSDK.PREFERENCES_NAME, Context.MODE_PRIVATE)

    /** The preference centre fetches its data first when the stored data is marked stale. */
    @JvmStatic
    fun isPcDataFetchRequired(context: Context): Boolean =
        preferences(context).getBoolean("OT_CMP_PC_DATA_FETCH_REQUIRED", false)

    @JvmStatic
    fun isOfflineDataEnabled(context: Context): Boolean =
        preferences(context).getBoolean("OT_CMP_LOAD_OFFLINE_DATA", false)

    /** After a failed fetch the data stays marked stale, so the next open fetches again. */
    @JvmStatic
    fun onPcDataFetchFailed(context: Context, fragment: DialogFragment) {
        OTLogger.log("OTCMP", 6, "preference centre data could not be fetched, ${fragment.javaClass.simpleName} closed")
        preferences(context).edit().putBoolean("OT_CMP_PC_DATA_FETCH_REQUIRED", true).apply()
    }

    /** Keeps the flow's state in step with the stored data: a start without groups needs a fetch. */
    @JvmStatic
    fun syncState(context: Context) {
        if (!preferences(context).contains("OT_CMP_PC_GROUPS")) {
            preferences(context).edit().putBoolean("OT_CMP_PC_DATA_FETCH_REQUIRED", true).apply()
        }
    }

    /** A cookie lifespan in days ("30 days"), or in seconds below a day. */
    @JvmStatic
    fun formatCookieLifespan(seconds: Long, labels: ConsentDataModel): String {
        val days = seconds / 86_400
        return when {
            days > 1 -> "$days ${labels.daysText}"
            days == 1L -> "1 ${labels.dayText}"
            else -> "$seconds ${labels.secondsText}"
        }
    }

    @JvmStatic
    fun formatMaxAge(seconds: Long, labels: ConsentDataModel): String = formatCookieLifespan(seconds, labels)
}

/** Builds the screens' data models from the stored preference-centre data. */
class CmpUtils(private val themeMode: Int, private val context: Context?) {

    fun buildPcData(pcData: JSONObject, includeGroups: Boolean): PcDataModel = PcDataModel(
        uiProperty = buildUiProperty(pcData),
        title = pcData.optString("pcTitle"),
        backgroundColor = pcData.optString("backgroundColor"),
        isIabEnabled = pcData.optBoolean("isIabEnabled", false),
        showIllustrations = pcData.optBoolean("showIllustrations", false),
        sdkLevelOptOutShow = pcData.optBoolean("showSdkList", false),
        logoColor = pcData.optString("textColor"),
        layoutData = pcData.optJSONObject("layout"),
        showToggles = pcData.optBoolean("showToggles", false),
        detailsProperty = buildGroupDetailsProperty(pcData),
        subGroupData = SubGroupData(pcData.optBoolean("showSubGroups", false))
    )

    /** The TV group details' switch titles (consent, legitimate interest) and buttons, in the data's colours. */
    private fun buildGroupDetailsProperty(pc: JSONObject): GroupDetailsProperty {
        fun button(textKey: String) = ButtonProperty(pc.optString(textKey).takeIf { it.isNotEmpty() },
            pc.optString("buttonTextColor"), pc.optString("buttonColor"))
        return GroupDetailsProperty(
            toggleTitle = pc.optString("consentText"),
            consentTitle = pc.optString("consentText"),
            legIntTitle = pc.optString("legitInterestText"),
            vendorListButton = button("vendorListText"),
            detailsButton = button("illustrationsText"),
            sdkListButton = button("sdkListText"),
            vendorsCountText = text(null, pc.optString("linkColor"), 14),
            subGroupsTitle = pc.optString("subGroupsTitle").takeIf { it.isNotEmpty() }
        )
    }

    fun parsePcData(pcData: JSONObject, includeGroups: Boolean): PcDataModel = buildPcData(pcData, includeGroups)

    /**
     * The preference-centre model for one group's details screen (title and description are the group's). The
     * group's purpose data goes to the given model too, which the details screen keeps.
     */
    fun buildProperties(previousPc: JSONObject?, group: JSONObject?, data: PcDataModel, includeGroups: Boolean): PcDataModel {
        val pcData = previousPc ?: storedPcData()
        val model = buildPcData(pcData, includeGroups)
        if (group == null) return model
        val ui = model.uiProperty
        val textColor = pcData.optString("textColor")
        ui.summaryTitleTextProperty = text(group.optString("groupName"), textColor, 18)
        ui.summaryTitleDescriptionTextProperty = text(group.optString("groupDescription"), textColor, 14)
        ui.subTitleTextProperty = text(group.optString("groupName"), textColor, 16)
        val children = group.optJSONArray("children")
        val hasChildren = children != null && children.length() > 0
        data.purposeData = PurposeData(
            groupId = group.getString("groupId"),
            type = group.optString("type"),
            hasSubGroups = hasChildren,
            isSingleGroup = !hasChildren,
            hasConsent = group.optInt("consentToggleStatus", 1) >= 0,
            hasLegInt = group.optBoolean("hasLegIntOptOut", false),
            isAlwaysActive = group.optInt("consentToggleStatus") == 2,
            showSdkList = pcData.optBoolean("showSdkList", false),
            showIllustration = pcData.optBoolean("showIllustrations", false),
            linkPosition = pcData.optString("linkPosition", "bottom"),
            legalType = pcData.optString("legalTextType", "user_friendly"),
            legalText = group.optString("legalText").takeIf { it.isNotEmpty() }
        )
        model.purposeData = data.purposeData
        return model
    }

    /** The properties of a vendor screen (illustrations) in the preference centre's colours. */
    fun buildUiData(vendorData: JSONObject, includeGroups: Boolean, pcData: PcDataModel): ScreenUIProperty {
        val pc = storedPcData()
        val textColor = pc.optString("textColor")
        return ScreenUIProperty(
            backgroundColor = pc.optString("backgroundColor"),
            titleTextProperty = text(null, textColor, 18),
            consentTitleTextProperty = text(pc.optString("consentText"), textColor, 14),
            legitInterestTitleTextProperty = text(pc.optString("legitInterestText"), textColor, 14),
            detailsSummaryTitleTextProperty = text(null, textColor, 15),
            detailsSummaryDescriptionTextProperty = text(null, textColor, 14),
            privacyNoticeLinkProperty = LinkProperty(text(null, pc.optString("linkColor"), 14), null),
            backButtonProperty = BackButtonProperty(textColor, pc.optString("backText", "Back")),
            toggleThumbColor = pc.optString("toggleColor"),
            toggleTrackOnColor = pc.optString("toggleOnColor"),
            toggleTrackOffColor = pc.optString("toggleOffColor")
        )
    }

    /** The vendor-details screen's model (CmpDataProvider's), or null without stored data. */
    fun loadDataModel(): ConsentDataModel? = context?.let { CmpDataProvider(themeMode, it).getVendorDetailData() }

    private fun storedPcData() = JSONObject(
        context?.getSharedPreferences(OTPublishersHeadlessSDK.PREFERENCES_NAME, Context.MODE_PRIVATE)
            ?.getString("OT_CMP_PC_DATA", null) ?: "{}"
    )

    private fun buildUiProperty(pc: JSONObject): PCUIProperty {
        val textColor = pc.optString("textColor")
        val linkColor = pc.optString("linkColor")
        val buttonColor = pc.optString("buttonColor")
        val buttonTextColor = pc.optString("buttonTextColor")
        fun link(textKey: String, url: String?, shown: Boolean = true) =
            LinkProperty(text(if (shown) pc.optString(textKey) else null, linkColor, 14), url)
        return PCUIProperty(
            pcTitle = pc.optString("pcTitle"),
            backgroundColor = pc.optString("backgroundColor", "#FFFFFF"),
            summaryTitleTextProperty = text(pc.optString("summaryTitle"), textColor, 18),
            summaryTitleDescriptionTextProperty = text(pc.optString("summaryDescription"), textColor, 14),
            subTitleTextProperty = text(pc.optString("summaryTitle"), textColor, 16),
            purposeTitleTextProperty = text(pc.optString("purposeTitle"), textColor, 16),
            purposeItemTextProperty = text(null, textColor, 15).apply { visibility = View.VISIBLE },
            vendorSdkTitleTextProperty = text(pc.optString("vendorSdkTitle"), textColor, 16),
            vendorTitleTextProperty = text(null, textColor, 16),
            alwaysActiveTextProperty = text(pc.optString("alwaysActiveText"), pc.optString("linkColor"), 14),
            consentTitleTextProperty = text(pc.optString("consentText"), textColor, 14),
            legitInterestTitleTextProperty = text(pc.optString("legitInterestText"), textColor, 14),
            policyLinkProperty = link("policyLinkText", pc.optString("policyLinkUrl")),
            vendorListLinkProperty = link("vendorListText", null, pc.optBoolean("showVendorList")),
            sdkListLinkProperty = link("sdkListText", null, pc.optBoolean("showSdkList")),
            fullLegalTextLinkProperty = link("legalTextLinkText", pc.optString("legalTextUrl")),
            acceptAllButtonProperty = ButtonProperty(pc.optString("acceptAllText"), buttonTextColor, buttonColor),
            rejectAllButtonProperty = ButtonProperty(pc.optString("rejectAllText"), buttonTextColor, buttonColor),
            confirmMyChoiceProperty = ButtonProperty(pc.optString("confirmText"), buttonTextColor, buttonColor),
            closeButtonProperty = CloseButtonProperty(
                ImageProperty(View.VISIBLE, pc.optString("closeText"), textColor),
                ButtonProperty(null, textColor, null),
                showCloseText = false
            ),
            backButtonTheme = BackButtonProperty(textColor, pc.optString("backText", "Back")),
            logoProperty = pc.optString("logoUrl").takeIf { it.isNotEmpty() }?.let {
                ImageProperty(View.VISIBLE, pc.optString("pcTitle"), url = it)
            },
            linkColor = linkColor,
            lineBreakColor = pc.optString("dividerColor"),
            toggleColor = pc.optString("toggleColor"),
            onColor = pc.optString("toggleOnColor"),
            offColor = pc.optString("toggleOffColor"),
            showMoreIconColor = textColor,
            sdkLevelOptOutShow = pc.optBoolean("showSdkList").toString(),
            contentDescription = pc.optString("consentText"),
            menuProperty = ColorProperty(textColor, pc.optString("backgroundColor", "#FFFFFF"), buttonTextColor, buttonColor,
                linkColor, pc.optString("toggleColor"))
        ).apply { clearButtonText = pc.optString("clearText") }
    }

    companion object {
        /** The texts of the universal-consent purposes dialog: the preference centre's, with the groups as purposes. */
        @JvmStatic
        fun getUiProperty(context: Context): UcpUIProperty {
            val prefs = context.getSharedPreferences(OTPublishersHeadlessSDK.PREFERENCES_NAME, Context.MODE_PRIVATE)
            val pc = JSONObject(prefs.getString("OT_CMP_PC_DATA", null) ?: "{}")
            fun shown(key: String) = pc.optString(key).let { UcpTextProperty(it, (it.isNotEmpty()).toString(), null) }
            return UcpUIProperty(
                title = pc.optString("pcTitle"),
                preferencesTitle = shown("purposeTitle"),
                preferencesDescription = shown("summaryDescription"),
                showLogo = false,
                purposes = OTPublishersHeadlessSDK(context).getGroups()
            )
        }

        internal fun text(value: String?, color: String?, size: Int) = TextProperty(
            text = value?.takeIf { it.isNotEmpty() },
            textColor = color?.takeIf { it.isNotEmpty() },
            fontProperty = FontProperty(fontSize = size.toString())
        )
    }
}

/** Builds the vendor-details screen's model from the stored preference-centre data. */
class CmpDataProvider(private val themeMode: Int, private val context: Context) {
    fun getVendorDetailData(): ConsentDataModel? {
        val stored = context.getSharedPreferences(OTPublishersHeadlessSDK.PREFERENCES_NAME, Context.MODE_PRIVATE)
            .getString("OT_CMP_PC_DATA", null) ?: return null
        val pc = JSONObject(stored)
        val vd = pc.optJSONObject("vendorDetails") ?: return null
        val textColor = pc.optString("textColor")
        val linkColor = pc.optString("linkColor")
        val property = ScreenUIProperty(
            backgroundColor = pc.optString("backgroundColor"),
            titleTextProperty = CmpUtils.text(null, textColor, 18),
            consentTitleTextProperty = CmpUtils.text(pc.optString("consentText"), textColor, 14),
            legitInterestTitleTextProperty = CmpUtils.text(pc.optString("legitInterestText"), textColor, 14),
            detailsSummaryTitleTextProperty = CmpUtils.text(null, textColor, 15),
            detailsSummaryDescriptionTextProperty = CmpUtils.text(null, textColor, 14),
            privacyNoticeLinkProperty = LinkProperty(CmpUtils.text(null, linkColor, 14), null, vd.optString("privacyNoticeText")),
            backButtonProperty = BackButtonProperty(textColor, pc.optString("backText", "Back")),
            toggleThumbColor = pc.optString("toggleColor"),
            toggleTrackOnColor = pc.optString("toggleOnColor"),
            toggleTrackOffColor = pc.optString("toggleOffColor")
        )
        return ConsentDataModel(
            vendorDetailsProperty = property,
            layoutConfig = pc.optJSONObject("layout"),
            purposesTitle = vd.optString("purposesTitle"),
            legIntPurposesTitle = vd.optString("legIntPurposesTitle"),
            featuresTitle = vd.optString("featuresTitle"),
            specialFeaturesTitle = vd.optString("specialFeaturesTitle"),
            specialPurposesTitle = vd.optString("specialPurposesTitle"),
            declarationTitle = vd.optString("declarationTitle"),
            privacyNoticeText = vd.optString("privacyNoticeText"),
            legIntClaimText = vd.optString("legIntClaimText"),
            lifespanLabel = vd.optString("lifespanLabel"),
            lifespanDescription = vd.optString("lifespanDescription"),
            daysText = vd.optString("daysText"),
            dayText = vd.optString("dayText"),
            secondsText = vd.optString("secondsText"),
            retentionTitleText = vd.optString("retentionTitle"),
            standardRetentionText = vd.optString("standardRetentionText"),
            disclosureLabelText = vd.optString("disclosureLabelText"),
            domainsUsedTitle = vd.optString("domainsUsedTitle")
        )
    }
}

typealias CmpState = CMPFlags

/** One group of the stored data as the TV group details show it: its switches, SDKs and illustrations. */
object PurposeDataMapper {
    @JvmStatic
    fun map(group: JSONObject): PurposeData {
        val children = group.optJSONArray("children")
        val hasChildren = children != null && children.length() > 0
        val sdks = group.optJSONArray("firstPartyCookies")
        val hasSdks = sdks != null && sdks.length() > 0
        val illustrations = group.optJSONArray("iabIllustrations")
        return PurposeData(
            groupId = group.getString("groupId"),
            type = group.optString("type"),
            hasSubGroups = hasChildren,
            isSingleGroup = !hasChildren,
            hasConsent = group.optInt("consentToggleStatus", 1) >= 0,
            hasLegInt = group.optBoolean("hasLegIntOptOut", false),
            isAlwaysActive = group.optInt("consentToggleStatus") == 2,
            showSdkList = hasSdks,
            showIllustration = illustrations != null && illustrations.length() > 0,
            linkPosition = null,
            legalType = null,
            legalText = group.optString("legalText").takeIf { it.isNotEmpty() },
            isIabPurpose = group.optBoolean("isIabPurpose", false),
            hasSdks = hasSdks
        )
    }
}

/** The TV SDK list's properties from the preference-centre data (its no-result text goes to TvTextPropertyHelper). */
class UIPropertyParser(themeMode: Int, context: Context) {
    fun parseSdkListProperty(pc: JSONObject): SdkListUIProperty {
        TvTextPropertyHelper.getInstance().noResultFoundText = pc.optString("noResultText")
        return SdkListUIProperty(
            title = pc.optString("sdkListText"),
            backgroundColor = pc.optString("backgroundColor"),
            applyButtonProperty = ButtonProperty(pc.optString("applyText"), pc.optString("buttonTextColor"), pc.optString("buttonColor")),
            filterIconProperty = ImageProperty(View.VISIBLE, pc.optString("filterText"), pc.optString("textColor"))
        )
    }
}
