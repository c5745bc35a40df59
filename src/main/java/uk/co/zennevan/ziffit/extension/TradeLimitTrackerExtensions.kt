/*
 * Builds the placeholder trade limit tracker with zero progress and no Mention Me promotion, using
 * the current region's limits and currency.
 */
package uk.co.zennevan.ziffit.extension

import uk.co.zennevan.ziffit.components.tradelimit.TradeLimitTracker
import uk.co.zennevan.ziffit.data.cart.model.Currency
import uk.co.zennevan.ziffit.data.cart.model.domain.CartProgress
import uk.co.zennevan.ziffit.data.util.ZiffitRegion

/**
 * The tracker shown before the first cart validation arrives: nothing collected yet, so the whole
 * region limit is missing (GB: 10 items and 5.00, other regions: 7.50 and no item minimum).
 */
fun TradeLimitTracker.Companion.getDefault(): TradeLimitTracker {
    // The region is read on each call, so a change of region is reflected the next time the
    // default is built.
    val isGbRegion = ZiffitRegion.isRegionGB()
    return TradeLimitTracker(
        cartProgress = CartProgress.InProgress(
            progressInPercentage = 0f,
            missingItemCount = if (isGbRegion) 10 else 0,
            missingCartValue = if (isGbRegion) 5f else 7.5f,
            currency = Currency(ZiffitRegion.currencyCode, ZiffitRegion.currencyDisplayValue),
        ),
        hasMentionMePromo = false,
    )
}
