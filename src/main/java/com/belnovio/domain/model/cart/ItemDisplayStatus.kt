/*
 * Lists the display statuses a cart line can carry, with UNKNOWN as the fallback constant.
 */
package com.belnovio.domain.model.cart

/**
 * The display status of a cart line; the backend's status id is matched to these names ignoring
 * case, and an unmatched id maps to UNKNOWN.
 */
enum class ItemDisplayStatus {
    IN_DEMAND,
    WANTED,
    RECYCLE,
    UNKNOWN,
}
