/*
 * Holds one trade: its identifier, the product items it contains and its total value as text.
 */
package com.selbevel.designsystem.components.organisms.trade

import com.selbevel.designsystem.components.molecules.product.ProductItemData

data class TradeData(
    val id: String,
    val productItems: List<ProductItemData>,
    val totalValue: String
)
