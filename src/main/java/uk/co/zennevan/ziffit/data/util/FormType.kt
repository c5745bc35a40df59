/*
 * Source-retained lint annotation that limits an annotated String to the nine FORM_TYPE_*
 * constants; it is dropped after compilation.
 */
package uk.co.zennevan.ziffit.data.util

import androidx.annotation.StringDef

@Retention(AnnotationRetention.SOURCE)
@StringDef(
    Constants.FORM_TYPE_TEXT,
    Constants.FORM_TYPE_NUMBER,
    Constants.FORM_TYPE_LIST,
    Constants.FORM_TYPE_EMAIL,
    Constants.FORM_TYPE_ADDRESS,
    Constants.FORM_TYPE_PHONE,
    Constants.FORM_TYPE_SORT_CODE,
    Constants.FORM_TYPE_DISPLAY,
    Constants.FORM_TYPE_GIFTAID
)
annotation class FormType
