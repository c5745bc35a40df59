/*
 * Kinds of cart events, where PROMOTION_REMOVED is the only value.
 */
package uk.co.zennevan.ziffit.data.cart.model

enum class CartEventType {
    PROMOTION_REMOVED
}
