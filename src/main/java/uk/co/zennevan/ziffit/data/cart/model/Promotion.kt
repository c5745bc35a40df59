/*
 * Maps a domain Promotion to a promo product item with the given title. Each call gets a new
 * random UUID as its id, so repeated calls never produce equal ids.
 */
package uk.co.zennevan.ziffit.extension

import com.selbevel.designsystem.R
import com.selbevel.designsystem.components.molecules.product.ProductItemData
import java.util.UUID
import uk.co.zennevan.ziffit.data.cart.model.domain.Promotion

fun Promotion.toModel(title: String): ProductItemData =
  ProductItemData(
    id = UUID.randomUUID().toString(),
    title = title,
    subtitle = null,
    ean = null,
    value = this.value,
    trailingText = this.value.toPrice().formatted(sign = "+"),
    isPromo = true,
    iconRes = R.drawable.ic_tag_black_24dp,
  )
