/*
 * Derived order properties: the total as a Price in the order's currency, plus trade state flags
 * read from the current status group or status id.
 */
package uk.co.zennevan.ziffit.extension

import uk.co.zennevan.ziffit.data.order.model.OrderOverview
import uk.co.zennevan.ziffit.util.Price

val OrderOverview.totalPrice : Price get() = Price(total, currencyCode)
val OrderOverview.isActiveTrade get() = currentStatus.statusGroupId == "ACTIVE_GROUP"
val OrderOverview.isCompletedTrade get() = currentStatus.statusGroupId == "COMPLETED_GROUP"
val OrderOverview.isSavedTrade get() = currentStatus.statusId == "SAVED"
