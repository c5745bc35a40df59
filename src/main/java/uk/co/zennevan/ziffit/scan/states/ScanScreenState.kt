/*
 * Immutable data class pairing a title and tracker with three display flags, all with defaults.
 */
package uk.co.zennevan.ziffit.scan.states

import com.belnovio.common.message.StringTextMessage
import com.belnovio.common.message.TextMessage
import uk.co.zennevan.ziffit.components.tradelimit.TradeLimitTracker
import uk.co.zennevan.ziffit.extension.getDefault

/**
 * Every flag defaults to false, and since all fields are val, a changed state comes from copy.
 */
data class ScanScreenState(
    val title: TextMessage = StringTextMessage(""),
    val tracker: TradeLimitTracker = TradeLimitTracker.getDefault(),
    val shouldShowBookShelf: Boolean = false,
    val shouldShowTopBonusBanner: Boolean = false,
    val shouldShowSlidingBonusBanner: Boolean = false
)
