package uk.co.zennevan.ziffit.data.cart.model

import com.selbevel.designsystem.R
import com.selbevel.designsystem.components.molecules.product.ProductItemData
import java.util.UUID
import uk.co.zennevan.ziffit.data.cart.model.PromotionDto

/**
 * A new random id is made on every call, so repeated mappings of the same promotion never share an
 * id.
 */
fun PromotionDto.toModel(title: String): ProductItemData {
  return ProductItemData(
    id = UUID.randomUUID().toString(),
    title = title,
    price = this@toModel.value,
    priceDisplay = this@toModel.value.toPrice().formatted(prefix = "+"),
    mentionMe = true,
    iconRes = R.drawable.ic_tag_black_24dp,
  )
}
