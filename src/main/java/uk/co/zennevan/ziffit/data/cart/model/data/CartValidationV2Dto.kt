/*
 * Holds a cart validation result as a validity flag plus optional removed EANs, cart limits and
 * duplicated items, each field marked with Gson's Expose annotation.
 */
package uk.co.zennevan.ziffit.data.cart.model.data

import com.google.gson.annotations.Expose as a_2

internal data class CartValidationV2Dto(
    @a_2
    val valid: Boolean,
    @a_2
    val removedEans: List<String>?,
    @a_2
    val cartLimits: CartLimitsDto?,
    @a_2
    val duplicatedItems: DuplicatedItemsDto?,
)
