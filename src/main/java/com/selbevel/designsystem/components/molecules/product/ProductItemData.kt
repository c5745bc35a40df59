package com.selbevel.designsystem.components.molecules.product

import androidx.annotation.DrawableRes

/**
 * Generic data holder for product row UI.
 */
data class ProductItemData(
    val id: String,
    val title: String,
    val subtitle: String?,
    val status: ProductStatus? = null,
    val ean: String?,
    val value: Float,
    val trailingText: String,
    val isPromo: Boolean = false,
    @param:DrawableRes val iconRes: Int,
    val imageUrl: String? = null,
)
