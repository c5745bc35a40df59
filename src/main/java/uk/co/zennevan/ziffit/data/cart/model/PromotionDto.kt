/*
 * Maps a promotion DTO to a promo product item with the caller's title. The value is shown as a
 * price with a "+" sign, and each call assigns a new random UUID.
 */
package uk.co.zennevan.ziffit.extension

import com.selbevel.designsystem.R
import com.selbevel.designsystem.components.molecules.product.ProductItemData
import java.util.UUID
import uk.co.zennevan.ziffit.data.cart.model.data.PromotionDto

fun PromotionDto.toModel(title: String): ProductItemData {
  return ProductItemData(
    id = UUID.randomUUID().toString(),
    title = title,
    subtitle = null,
    ean = null,
    value = this@toModel.value,
    trailingText = this@toModel.value.toPrice().formatted(sign = "+"),
    isPromo = true,
    iconRes = R.drawable.ic_tag_black_24dp,
  )
}
