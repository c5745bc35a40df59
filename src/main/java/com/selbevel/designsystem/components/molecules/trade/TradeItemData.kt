/*
 * Immutable data for one trade row. subtitle and trailingText may be null, and iconResource holds
 * a drawable resource id.
 */
package com.selbevel.designsystem.components.molecules.trade

import androidx.annotation.DrawableRes

data class TradeItemData(
    val id: String,
    val title: String,
    val subtitle: String?,
    val trailingText: String?,
    @param:DrawableRes val iconResource: Int,
)
