/*
 * Emits true for each count above zero after Int truncation.
 */
package uk.co.zennevan.ziffit.basket

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal val Flow<Number>.positiveCount: Flow<Boolean>
    get() = this.map { it.toInt() > 0 }
