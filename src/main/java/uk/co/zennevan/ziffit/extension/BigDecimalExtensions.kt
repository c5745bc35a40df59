/*
 * Wraps this amount in a Price, and the currency code defaults to the current region's.
 */
package uk.co.zennevan.ziffit.extension

import java.math.BigDecimal
import uk.co.zennevan.ziffit.data.util.ZiffitRegion
import uk.co.zennevan.ziffit.util.Price

fun BigDecimal.toPrice(
    currencyCode: String = ZiffitRegion.getCurrencyCode(),
) = Price(amount = this, currencyCode = currencyCode)
