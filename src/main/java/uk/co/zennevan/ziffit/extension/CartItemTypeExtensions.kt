@file:JvmName("_CartItemTypeKt")

package uk.co.zennevan.ziffit.extension

import androidx.annotation.DrawableRes
import com.belnovio.domain.model.cart.CartItemType
import com.selbevel.designsystem.R as DesignSystemResources

/**
 * Extension property for [CartItemType] that returns the corresponding icon resource ID based on
 * the item type. This is useful for dynamically setting icons in the UI for different item types.
 */

@get:DrawableRes
val CartItemType.icon get() = when (this) {
    // The when is exhaustive with no else branch, so adding a CartItemType value fails compilation
    // here until it is given an icon.
    CartItemType.BOOK -> DesignSystemResources.drawable.ic_book_black_24dp
    CartItemType.FILM -> DesignSystemResources.drawable.ic_dvd_black_24dp
    CartItemType.AUDIO -> DesignSystemResources.drawable.ic_cd_black_24dp
    CartItemType.GAME -> DesignSystemResources.drawable.ic_game_black_24dp
    CartItemType.PROMO -> DesignSystemResources.drawable.ic_tag_black_24dp
}
