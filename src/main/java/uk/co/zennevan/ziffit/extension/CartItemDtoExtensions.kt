/*
 * Matches the item's display-status id to an ItemDisplayStatus name, ignoring case, and converts
 * it to a product status. Unmatched ids fall back to UNKNOWN, and a missing status yields null.
 */
package uk.co.zennevan.ziffit.extension

import com.belnovio.domain.model.cart.ItemDisplayStatus
import com.selbevel.designsystem.components.molecules.product.ProductStatus
import uk.co.zennevan.ziffit.data.cart.model.data.CartItemDto

fun CartItemDto.getProductStatus(): ProductStatus? =
    itemDisplayStatus?.let { typeDto ->
        (ItemDisplayStatus.values()
            .find { it.name.equals(typeDto.id, true) } ?: ItemDisplayStatus.UNKNOWN)
            .getProductStatus()
    }
