/*
 * Lint constraint that allows a String only ZIFFIT_REGION_GB or ZIFFIT_REGION_US.
 */
package uk.co.zennevan.ziffit.data.util

import androidx.annotation.StringDef

@Retention(AnnotationRetention.SOURCE)
@StringDef(Constants.ZIFFIT_REGION_GB, Constants.ZIFFIT_REGION_US)
annotation class RegionId
