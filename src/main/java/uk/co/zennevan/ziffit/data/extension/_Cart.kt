/*
 * Turns a Cart of products and promos into a RecommerceCart: each product becomes a domain
 * CartItem and then a DTO, the first promo becomes the applied promotion, and the cart's total
 * carries over as the total offer.
 */
package uk.co.zennevan.ziffit.data.extension

import uk.co.zennevan.ziffit.data.cart.model.Cart
import uk.co.zennevan.ziffit.data.cart.model.Currency
import uk.co.zennevan.ziffit.data.cart.model.RecommerceCart
import uk.co.zennevan.ziffit.data.cart.model.data.CartItemDto
import uk.co.zennevan.ziffit.data.cart.model.data.PromotionDto
import uk.co.zennevan.ziffit.data.cart.model.mapping.toDto
import uk.co.zennevan.ziffit.data.model.Product
import uk.co.zennevan.ziffit.data.model.Promo

/**
 * Throws IllegalStateException if any product's type is not one that convertItemType recognises.
 */
fun convertProductsToCartItem(products: List<Product>): List<CartItemDto> {
    return if (products.isEmpty()) emptyList()
    else products.map { product ->
        product.convertToCartItem()
    }.map { cartItem ->
        cartItem.toDto()
    }
}

/**
 * Promos after index 0 are dropped, and a null or empty list gives no applied promotion.
 */
fun List<Promo>?.convertToAppliedPromotion(): PromotionDto? {
    return if (null != this && this.isNotEmpty()) {
        this[0].convertToAppliedPromotion()
    } else {
        null
    }
}

fun Cart.convertToRecommerceCart(): RecommerceCart {
    // The cart keeps only a currency code, so the currency's display value stays null.
    return RecommerceCart(
            id = id,
            currency = Currency(
                    id = currencyCode,
                    displayValue = null
            ),
            items = convertProductsToCartItem(products),
            appliedPromotion = promos.convertToAppliedPromotion(),
            totalOffer = total,
            emptyList()
    )
}
