/*
 * Wraps a float amount as a Price, with the current region's currency code as the default.
 */
@file:JvmName("_FloatKt")

package uk.co.zennevan.ziffit.extension

import uk.co.zennevan.ziffit.data.util.ZiffitRegion
import uk.co.zennevan.ziffit.util.Price

fun Float.toPrice(
    currencyCode: String = ZiffitRegion.currencyCode
): Price = Price(this, currencyCode)
