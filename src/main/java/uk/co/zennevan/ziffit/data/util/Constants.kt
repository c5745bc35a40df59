/*
 * Shared compile-time constants; the region, form-type and response-code groups are the only
 * values the RegionId, FormType and ResponseCode annotations accept.
 */
package uk.co.zennevan.ziffit.data.util

object Constants {

    const val API_ZMA_REQ_TOKEN = "YOUR_API_REQ_TOKEN"
    const val API_PLATFORM = "ANDROID"

    const val APPLE_PRIVATE_EMAIL_DOMAIN = "@privaterelay.appleid.com"
    const val ZIFFIT_REGION_US = "US"
    const val ZIFFIT_REGION_GB = "GB"

    const val URL_REGION_EN_GB = "en-gb"
    const val URL_REGION_EN_US = "en-us"

    const val RESPONSE_CODE_SUCCESS = 1
    const val RESPONSE_CODE_FAILURE = 2
    const val RESPONSE_CODE_WARNING = 3

    const val ORDER_ACTIVE_STATUS_GROUP = "ACTIVE_GROUP"
    const val ORDER_COMPLETED_STATUS_GROUP = "COMPLETED_GROUP"

    const val FORM_TYPE_TEXT = "TEXT"
    const val FORM_TYPE_NUMBER = "NUMBER"
    const val FORM_TYPE_LIST = "LIST"
    const val FORM_TYPE_EMAIL = "EMAIL"
    const val FORM_TYPE_ADDRESS = "ADDRESS"
    const val FORM_TYPE_PHONE = "PHONE"
    const val FORM_TYPE_SORT_CODE = "SORT_CODE"
    const val FORM_TYPE_DISPLAY = "DISPLAY"
    const val FORM_TYPE_GIFTAID = "GIFTAID"

    const val ACCOUNT_DELETE_OTHER_REASON = "OTHER"
}
