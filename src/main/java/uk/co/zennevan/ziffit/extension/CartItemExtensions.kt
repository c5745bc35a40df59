/*
 * Builds the display text and list-row data for cart items.
 */
package uk.co.zennevan.ziffit.extension

import com.belnovio.domain.model.cart.CartItem
import com.selbevel.designsystem.components.molecules.product.ProductItemData
import uk.co.zennevan.ziffit.Application
import uk.co.zennevan.ziffit.R

/**
 * A null or blank title becomes the unknown-title string. A non-blank author is put in front, so
 * author "Smith" and title "Emma" give "Smith - Emma".
 */
fun CartItem.getSummary(): String {
    val title = title?.takeIf { it.isNotBlank() } ?: Application.instance.getString(
        R.string.error_unknown_title
    )

    return author
        ?.takeIf { it.isNotBlank() }
        ?.let { "$it - $title" } ?: title
}

/**
 * The literal author "N/A" is dropped as the subtitle, and the offer amount is formatted as a
 * price in the region's currency for the trailing text.
 */
fun CartItem.toModel() = ProductItemData(
    id = cartItemId.toString(),
    title = title.orEmpty(),
    subtitle = author.takeUnless { it == "N/A" },
    ean = ean,
    value = offer,
    trailingText = offer.toPrice().formatted(),
    iconRes = itemType.icon,
)
