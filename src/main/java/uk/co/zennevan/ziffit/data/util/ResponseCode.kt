/*
 * Source-only lint constraint that limits an Int to the three RESPONSE_CODE_* values.
 */
package uk.co.zennevan.ziffit.data.util

import androidx.annotation.IntDef

@Retention(AnnotationRetention.SOURCE)
@IntDef(
    value = [
        Constants.RESPONSE_CODE_SUCCESS,
        Constants.RESPONSE_CODE_FAILURE,
        Constants.RESPONSE_CODE_WARNING
    ]
)
annotation class ResponseCode
