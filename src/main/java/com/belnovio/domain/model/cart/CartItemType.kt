/*
 * Enumerates the kinds of item a cart line can hold.
 */
package com.belnovio.domain.model.cart

/**
 * The kind of a cart line; the backend's item type id is matched to these names ignoring case.
 */
enum class CartItemType {
    BOOK,
    FILM,
    AUDIO,
    GAME,
    PROMO,
}
