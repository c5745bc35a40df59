/*
 * Maps each validation to its valid flag; a null validation counts as invalid.
 */
package uk.co.zennevan.ziffit.basket

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

import uk.co.zennevan.ziffit.data.cart.model.domain.CartValidation

internal val Flow<CartValidation?>.isValid: Flow<Boolean>
    get() = this.map { it?.valid ?: false }
