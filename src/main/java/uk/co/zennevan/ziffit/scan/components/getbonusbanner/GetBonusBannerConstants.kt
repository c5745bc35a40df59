/*
 * Holds a fixed height value for the bonus banner.
 */
package uk.co.zennevan.ziffit.scan.components.getbonusbanner

import androidx.compose.ui.unit.dp

internal object GetBonusBannerConstants {
    val BANNER_HEIGHT = 90.dp
}
