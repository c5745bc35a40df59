/*
 * Gathers app-wide fixed values: an image base address, form field ids, date pieces, time spans,
 * validation patterns, and nested objects that group settings per outside service and per build
 * flavor.
 */
package uk.co.zennevan.ziffit.util

object Constants {
    private const val HEX_MIN = 0x00
    private const val HEX_MAX = 0xFF

    const val IMAGE_BASE_URL =
        "https://storage.example/app-bucket/images/mobile-app/"

    const val FIELD_ID_COURIER_LABEL_COUNT = "courier_label_count"
    const val FIELD_ID_COLLECTION_DATE = "collection_date"
    const val FIELD_ID_COLLECTION_PHONE_NUMBER = "collection_phone_number"
    const val FIELD_ID_COLLECTION_ADDRESS = "collection_address"

    const val BIRTHDAY_SEPARATOR = "-"
    const val FIRST_DAY_OF_MONTH = "01"

    /**
     * Thirty days in milliseconds: 30 × 24 × 3600 × 1000 = 2,592,000,000.
     */
    const val THIRTY_DAYS_IN_MILLIS = 2592000000L

    const val MILLI_SEC_MULTIPLIER = 1000L

    /**
     * Accepts any characters as long as the whole text is 9, 10, 12 or 13 long, so an 11-character
     * code fails.
     */
    val VALID_BARCODE = Regex("^(.{9}|.{10}|.{12}|.{13})$")

    /**
     * Each password rule is its own pattern, so each unmet rule can be tested separately.
     */
    val PASSWORD_MIN_8 = "^.{8,}$".toRegex()
    val PASSWORD_CONTAINS_UPPERCASE = "^(?=.*?[A-Z]).*$".toRegex()
    val PASSWORD_CONTAINS_LOWERCASE = "^(?=.*?[a-z]).*$".toRegex()
    val PASSWORD_CONTAINS_NUMBER = "^(?=.*?\\d).*$".toRegex()
    val PASSWORD_CONTAINS_CHARACTER =
        "^(?=.*?[!#\$\"%&'()*+,.\\-/:;<>=?@\\[\\]~`_{}|^\\\\]).*$".toRegex()
    /**
     * Month and year only: "07/1985" matches, while "13/1985" and "07/2105" do not.
     */
    val BIRTHDAY_REGEX = "^([0][0-9]|[1][0-2])/(19|20)\\d\\d\$".toRegex()

    val POSTCODE_UK_REGEX =
        "^([Gg][Ii][Rr] 0[Aa]{2})|((([A-Za-z][0-9]{1,2})|(([A-Za-z][A-Ha-hJ-Yj-y][0-9]{1,2})|(([A-Za-z][0-9][A-Za-z])|([A-Za-z][A-Ha-hJ-Yj-y][0-9][A-Za-z]?))))\\s?[0-9][A-Za-z]{2})\$".toRegex()
    /**
     * Needs a space after the outward part, so "SW1A 1AA" matches but "SW1A1AA" does not.
     */
    val POSTCODE_UK_OUT_CODE_REGEX =
        "^([A-Za-z]{1,2}([0-9]{1,2}|[0-9][A-Za-z])[ ]).*\$".toRegex()

    /**
     * Captures the last three characters when they are a digit and two letters, e.g. "1AA" from
     * "SW1A 1AA".
     */
    val POSTCODE_UK_IN_CODE_REGEX = ".*(\\d\\p{L}\\p{L})\$".toRegex()

    val ZIPCODE_US_REGEX = "(\\d){5}".toRegex()

    val STATE_US_REGEX = "^[A-Za-z]{0,2}\$".toRegex()
    val MENTION_ME_PROMO_REGEX = "MM[A-Z0-9]{8}".toRegex()

    internal val HEX_RANGE = HEX_MIN..HEX_MAX

    object Exponea {
        const val API_BASE_URL = "https://api.uk.exponea.com"

    }

    object Sentry {
        const val TRACES_SAMPLE_RATE = 0.25

        const val PROFILES_SAMPLE_RATE = 0.25

    }

    object OneTrust {
        const val LANGUAGE = "en"
        const val URL = "cdn-ukwest.lansano.com"
    }

    object Consent {
        const val NEWSLETTER = "ziffit_newsletter"
    }

    object FlavorApi {
        const val LIVE = "liveApi"
        const val DEV = "devApi"
        const val LOCALHOST = "localhost"
    }
}
