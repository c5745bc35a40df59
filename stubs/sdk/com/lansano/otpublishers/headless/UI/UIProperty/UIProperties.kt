// Stand-in for the consent SDK's internal UI property model (UI.UIProperty.*): the texts, colours and fonts the SDK's
// screens apply, built from the preference-centre data (cmp.CmpUtils) and merged with what the app configures
// (UiPropertyProvider; the app configures nothing, so the data's properties are used as they are). Only the members the
// screens read.
package com.lansano.otpublishers.headless.UI.UIProperty

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.TextView

class FontProperty(
    var fontSize: String? = null,
    var fontName: String? = null,
    var fontStyle: String? = null,
    var fontFamily: String? = null
) {
    val otFontFamily: String? get() = fontName
    val textStyle: String? get() = fontStyle
    val size: String? get() = fontSize

    companion object {
        /** "bold", "italic" or "bold italic" (any case) as a Typeface style; else the view's current style. */
        @JvmStatic
        fun getTypefaceStyle(textView: TextView, fontStyle: String?): Int {
            val style = fontStyle?.lowercase() ?: return textView.typeface?.style ?: Typeface.NORMAL
            val bold = "bold" in style
            val italic = "italic" in style
            return when {
                bold && italic -> Typeface.BOLD_ITALIC
                bold -> Typeface.BOLD
                italic -> Typeface.ITALIC
                else -> Typeface.NORMAL
            }
        }

        @JvmStatic
        fun resolveStyle(textView: TextView, fontStyle: String?): Int = getTypefaceStyle(textView, fontStyle)
    }
}

class TextProperty(
    var text: String? = null,
    var textColor: String? = null,
    var textAlignment: String? = null,
    var visibility: Int = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE,
    var fontProperty: FontProperty = FontProperty()
) {
    val color: String? get() = textColor
    val fontStyle: String? get() = fontProperty.fontStyle
    val size: String? get() = fontProperty.fontSize
}

class ButtonProperty(
    private val text: String?,
    private val textColor: String?,
    var buttonColor: String?,
    var borderColor: String? = null,
    var order: Int = 0,
    var fontProperty: FontProperty = FontProperty()
) {
    fun getText(): String? = text
    fun getTextColor(): String? = textColor
    fun getVisibility(): Int = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE

    /** The TV screens' colours of the focused button: by default the plain ones reversed. */
    var focusTextColor: String? = buttonColor
    var focusBackgroundColor: String? = textColor
    var backgroundColor: String?
        get() = buttonColor
        set(value) {
            buttonColor = value
        }
    val focusedTextColor: String? get() = focusTextColor
    val focusedBackgroundColor: String? get() = focusBackgroundColor

    /** The TV screens' text of the button, its label, and its theme style (none in the stand-in's data). */
    val textProperty: TextProperty get() = TextProperty(text, textColor, fontProperty = fontProperty)
    fun getDescription(): String? = text
    var styleType: String? = null
}

class LinkProperty(
    val linkTextProperty: TextProperty,
    val url: String?,
    private val ariaLabel: String? = linkTextProperty.text
) {
    val linkUrl: String? get() = url
    fun getContentDescription(): String? = ariaLabel
    fun getAriaLabel(): String? = ariaLabel
}

class ImageProperty(
    var visibility: Int,
    @get:JvmName("contentDescriptionText") val contentDescription: String?,
    var tintColor: String? = null,
    private val url: String? = null
) {
    fun getUrl(): String? = url
    fun getContentDescription(): String? = contentDescription
    fun getText(): String? = contentDescription
}

class CloseButtonProperty(
    val imageProperty: ImageProperty,
    val buttonProperty: ButtonProperty,
    val showCloseText: Boolean
) {
    val visibility: Int get() = imageProperty.visibility

    /** The TV SDK list's close icon and its "continue without accepting" button (drawn as a link with showAsLink). */
    val closeIcon: ImageProperty get() = imageProperty
    val continueButtonProperty: ButtonProperty? get() = buttonProperty
    var showAsLink: Boolean = false
    fun accessibilityLabel(): String? = imageProperty.contentDescription
}

class BackButtonProperty(val color: String?, private val ariaLabel: String?) {
    val iconColor: String? get() = color
    val contentDescription: String? get() = ariaLabel
    fun getAriaLabel(): String? = ariaLabel
    fun description(): String? = ariaLabel
    fun getLabel(): String? = ariaLabel
    fun contentDescription(): String? = ariaLabel
}

class LinkStyleProperty(val underline: Boolean) {
    val underlineLinks: Boolean get() = underline
}

/** Colours of a TV list row (the groups menu): plain, focused and selected. */
class ColorProperty(
    var textColor: String?,
    var backgroundColor: String?,
    var focusedTextColor: String?,
    var focusedBackgroundColor: String?,
    var selectedTextColor: String?,
    var selectedBackgroundColor: String?
)

/** Properties of the preference centre and its purpose-details screen. */
class PCUIProperty(
    var pcTitle: String?,
    var backgroundColor: String?,
    var summaryTitleTextProperty: TextProperty,
    var summaryTitleDescriptionTextProperty: TextProperty,
    var subTitleTextProperty: TextProperty,
    var purposeTitleTextProperty: TextProperty,
    var purposeItemTextProperty: TextProperty,
    var vendorSdkTitleTextProperty: TextProperty,
    var vendorTitleTextProperty: TextProperty,
    var alwaysActiveTextProperty: TextProperty,
    var consentTitleTextProperty: TextProperty,
    var legitInterestTitleTextProperty: TextProperty,
    var policyLinkProperty: LinkProperty,
    var vendorListLinkProperty: LinkProperty,
    var sdkListLinkProperty: LinkProperty,
    var fullLegalTextLinkProperty: LinkProperty,
    var acceptAllButtonProperty: ButtonProperty,
    var rejectAllButtonProperty: ButtonProperty,
    var confirmMyChoiceProperty: ButtonProperty,
    var closeButtonProperty: CloseButtonProperty,
    var backButtonTheme: BackButtonProperty,
    var logoProperty: ImageProperty?,
    var linkColor: String?,
    var lineBreakColor: String?,
    var toggleColor: String?,
    var onColor: String?,
    var offColor: String?,
    var showMoreIconColor: String?,
    var sdkLevelOptOutShow: String? = null,
    var showDsId: String? = "false",
    var dsIdTitleTextProperty: TextProperty = TextProperty(),
    var dsIdDescriptionTextProperty: TextProperty = TextProperty(),
    var dsIdTextProperty: TextProperty = TextProperty(),
    var timeStampTitleTextProperty: TextProperty = TextProperty(),
    var timeStampTextProperty: TextProperty = TextProperty(),
    var copyDsIdProperty: ImageProperty = ImageProperty(View.GONE, null),
    var dsIdCopiedText: String? = null,
    var useDividerStyle: Boolean = false,
    @get:JvmName("contentDescriptionText") var contentDescription: String? = null,
    var menuProperty: ColorProperty = ColorProperty(null, backgroundColor, null, null, null, null)
) {
    val switchTrackColor: String? get() = toggleColor
    val switchOnColor: String? get() = onColor
    val switchOffColor: String? get() = offColor
    val dividerColor: String? get() = lineBreakColor

    /** The TV screens' side sheets start from an empty property set until the preference centre's is handed on. */
    constructor() : this(null, null, TextProperty(), TextProperty(), TextProperty(), TextProperty(), TextProperty(),
        TextProperty(), TextProperty(), TextProperty(), TextProperty(), TextProperty(), LinkProperty(TextProperty(), null),
        LinkProperty(TextProperty(), null), LinkProperty(TextProperty(), null), LinkProperty(TextProperty(), null),
        ButtonProperty(null, null, null), ButtonProperty(null, null, null), ButtonProperty(null, null, null),
        CloseButtonProperty(ImageProperty(View.VISIBLE, null), ButtonProperty(null, null, null), false),
        BackButtonProperty(null, null), null, null, null, null, null, null, null)

    /** The TV screens' body text, buttons, back-button label and container label. */
    val textProperty: TextProperty get() = summaryTitleDescriptionTextProperty
    val buttonProperty: ButtonProperty get() = confirmMyChoiceProperty
    val ariaLabelProperty: BackButtonProperty get() = backButtonTheme
    val backButtonAccessibility: BackButtonProperty get() = backButtonTheme
    val defaultTextProperty: TextProperty get() = summaryTitleDescriptionTextProperty

    /** The TV side sheets' back button: its label, in the confirm button's colours (focused as it is). */
    val backButtonProperty: ButtonProperty
        get() = ButtonProperty(backButtonTheme.getAriaLabel(), confirmMyChoiceProperty.getTextColor(),
            confirmMyChoiceProperty.buttonColor).also {
            it.focusTextColor = confirmMyChoiceProperty.focusTextColor
            it.focusBackgroundColor = confirmMyChoiceProperty.focusBackgroundColor
        }
    var containerDescription: String? = null

    /** The TV group details', SDK list's and filter's names of the title and body text, and their texts. */
    val titleProperty: TextProperty get() = summaryTitleTextProperty
    val summaryTitleProperty: TextProperty get() = summaryTitleTextProperty
    val descriptionTextProperty: TextProperty get() = summaryTitleDescriptionTextProperty
    var clearButtonText: String? = null

    /** Their screen-reader labels and announcements (the stand-in's data has none). */
    var alphabetFilterAriaLabel: String? = null
    var selectedAriaLabel: String? = null
    var filterLabel: String? = null
    var pageDescription: String? = null
    var clearFilterAnnouncement: String? = null
    var filterAnnouncement: String? = null
}

/** A TV filter sheet's properties: its title, apply button and background. */
open class FilterProperty(val title: String?, val backgroundColor: String?, val applyButtonProperty: ButtonProperty?)

/** The TV SDK list's properties: those of its filter sheet, and its filter icon. */
class SdkListUIProperty(title: String?, backgroundColor: String?, applyButtonProperty: ButtonProperty?,
                        val filterIconProperty: ImageProperty) : FilterProperty(title, backgroundColor, applyButtonProperty)

/** The purpose-details screen reads the same properties as the preference centre. */
typealias UiProperty = PCUIProperty

/** Properties of the vendor-details screen. */
class ScreenUIProperty(
    var backgroundColor: String?,
    var titleTextProperty: TextProperty,
    var consentTitleTextProperty: TextProperty,
    var legitInterestTitleTextProperty: TextProperty,
    var detailsSummaryTitleTextProperty: TextProperty,
    var detailsSummaryDescriptionTextProperty: TextProperty,
    var privacyNoticeLinkProperty: LinkProperty,
    var backButtonProperty: BackButtonProperty,
    var toggleThumbColor: String?,
    var toggleTrackOnColor: String?,
    var toggleTrackOffColor: String?
) {
    /** The body text of the screen's lists. */
    val textProperty: TextProperty get() = detailsSummaryDescriptionTextProperty

    /** The label of the TV vendor details' consent checkbox. */
    val consentLabelProperty: TextProperty get() = consentTitleTextProperty
}

/**
 * The UI properties the app configures for the SDK's screens. This app configures none (it passes no
 * OTConfiguration), so every getter answers null and the data's own properties are used.
 */
class UiPropertyProvider(private val context: Context) {
    fun getPcUiProperty(): PCUIProperty? = null
    fun baseTheme(): UiProperty? = null
    fun overrideTheme(): UiProperty? = null
    fun getVendorDetailsProperty(): ScreenUIProperty? = null
    fun screenUIProperty(): ScreenUIProperty? = null
    fun theme(): LinkStyleProperty? = null
    fun getLinkStyle(): LinkStyleProperty? = null
    fun getLinkStyleProperty(): LinkStyleProperty? = getLinkStyle()
}

/** Selects the theme (light or dark by mode) the SDK's screens build their properties for. */
class UiPropertyTheme(val themeMode: Int, context: Context) {
    constructor(context: Context) : this(0, context)
}

object UiPropertyMerger {
    /** The data's properties with the app's configuration on top; the app's configuration wins where it has one. */
    @JvmStatic
    fun merge(appProperty: PCUIProperty?, dataProperty: PCUIProperty, linkStyle: LinkStyleProperty?): PCUIProperty =
        appProperty ?: dataProperty

    @JvmStatic
    fun merge(baseTheme: UiProperty?, dataProperty: UiProperty, overrideTheme: UiProperty?): UiProperty =
        overrideTheme ?: baseTheme ?: dataProperty

    @JvmStatic
    fun merge(appProperty: ScreenUIProperty?, dataProperty: ScreenUIProperty, linkStyle: LinkStyleProperty?): ScreenUIProperty =
        appProperty ?: dataProperty
}
