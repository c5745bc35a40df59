/*
 * Turns cart progress, region, a mention-me promo flag and experiment participation into
 * TextMessage values for the trade-limit tracker and the checkout. lookupTradeProgressMessage is
 * the entry point: it sends a finished cart to the completion text, or splits in-progress carts by
 * whether any progress exists. In GB carts without the promo, the experiment switches to wording
 * that names only what is still missing: items, cash or both. Outside that case, texts carry only
 * the missing price. Every check on the region reads ZiffitRegion at call time.
 */
package uk.co.zennevan.ziffit.util.manager.cartvalidation

import com.belnovio.common.message.PluralStringResTextMessage
import com.belnovio.common.message.StringResTextMessage
import com.belnovio.common.message.StringTextMessage
import com.belnovio.common.message.TextMessage
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.components.tradelimit.TradeLimitTracker
import uk.co.zennevan.ziffit.data.cart.model.domain.CartProgress
import uk.co.zennevan.ziffit.data.cart.model.domain.CartValidation
import uk.co.zennevan.ziffit.data.util.ZiffitRegion
import uk.co.zennevan.ziffit.extension.price

object CartValidationTextHelper {

    /**
     * Picks wording by what is missing: for example 3 items and 0.0 cash gives the items-only
     * plural, 0 items and 2.5 cash gives the cash-only text. Any other mix, including both missing
     * or both zero, falls to the combined plural. The cash test is an exact float comparison with
     * 0.0F.
     */
    fun lookupExperimentInProgressMessage(cartProgress: CartProgress.InProgress): TextMessage {
        return if (cartProgress.missingItemCount > 0 && cartProgress.missingCartValue == 0.0F) {
            PluralStringResTextMessage(
                id = R.plurals.label_trade_limit_in_progress_items,
                quantity = cartProgress.missingItemCount,
                args = arrayOf(cartProgress.missingItemCount)
            )
        } else if (cartProgress.missingItemCount == 0 && cartProgress.missingCartValue > 0.0F) {
            StringResTextMessage(
                id = R.string.label_trade_limit_in_progress_cash,
                args = arrayOf(cartProgress.price().formatted())
            )
        } else {
            PluralStringResTextMessage(
                id = R.plurals.label_trade_limit_in_progress_v2,
                quantity = cartProgress.missingItemCount,
                args = arrayOf(cartProgress.missingItemCount, cartProgress.price().formatted())
            )
        }
    }

    /**
     * GB tips give both the minimum item count and the minimum value, with the wording chosen by
     * experiment participation; other regions give only the value.
     */
    fun lookupHelpfulTipsMessage(tradeLimitTrackerLimits: TradeLimitTracker.Limits, isParticipatingInExperiment: Boolean): TextMessage {
        return if (ZiffitRegion.isRegionGB()) {
            StringResTextMessage(
                id = if (isParticipatingInExperiment) R.string.helpful_tips_min_requirements_gb_v2 else R.string.helpful_tips_min_requirements_gb,
                args = arrayOf(tradeLimitTrackerLimits.minimumItemCount, tradeLimitTrackerLimits.price().formatted())
            )
        } else {
            StringResTextMessage(
                id = R.string.helpful_tips_min_requirements_us,
                args = arrayOf(tradeLimitTrackerLimits.price().formatted())
            )
        }
    }

    /**
     * Only GB carts without the mention-me promo get item-based wording; all other carts get the
     * cash-only text, whatever the experiment flag.
     */
    fun lookupInProgressMessage(cartProgress: CartProgress.InProgress, hasMentionMePromo: Boolean, isParticipatingInExperiment: Boolean): TextMessage {
        return if (ZiffitRegion.isRegionGB() && !hasMentionMePromo) {
            if (isParticipatingInExperiment) {
                lookupExperimentInProgressMessage(cartProgress)
            } else {
                PluralStringResTextMessage(
                    id = R.plurals.label_trade_limit_in_progress,
                    quantity = cartProgress.missingItemCount,
                    args = arrayOf(cartProgress.missingItemCount, cartProgress.price().formatted())
                )
            }
        } else {
            StringResTextMessage(
                id = R.string.label_trade_limit_in_progress_cash,
                args = arrayOf(cartProgress.price().formatted())
            )
        }
    }

    /**
     * Used when no progress has been made yet, so the message states the full minimums rather than
     * what remains.
     */
    fun lookupZeroProgressMessage(cartProgress: CartProgress.InProgress, hasMentionMePromo: Boolean, isParticipatingInExperiment: Boolean): StringResTextMessage {
        return if (ZiffitRegion.isRegionGB() && !hasMentionMePromo) {
            StringResTextMessage(
                id = if (isParticipatingInExperiment) R.string.label_trade_limit_minimum_v2 else R.string.label_trade_limit_minimum,
                args = arrayOf(cartProgress.missingItemCount, cartProgress.price().formatted())
            )
        } else {
            StringResTextMessage(
                id = R.string.label_trade_limit_minimum_us,
                args = arrayOf(cartProgress.price().formatted())
            )
        }
    }

    /**
     * Any progress other than Completed must be InProgress, or the cast below throws
     * ClassCastException.
     */
    fun lookupTradeProgressMessage(cartProgress: CartProgress, hasMentionMePromo: Boolean, isParticipatingInExperiment: Boolean): TextMessage {
        return if (cartProgress is CartProgress.Completed) {
            StringResTextMessage(id = R.string.label_trade_limit_complete)
        } else {
            val inProgress = cartProgress as CartProgress.InProgress
            // Only a value above zero counts as started; zero or a negative value gives the
            // minimum-requirements text.
            if (inProgress.progressInPercentage > 0F) {
                lookupInProgressMessage(inProgress, hasMentionMePromo, isParticipatingInExperiment)
            } else {
                lookupZeroProgressMessage(inProgress, hasMentionMePromo, isParticipatingInExperiment)
            }
        }
    }

    /**
     * Local checkout text is built only for experiment participants whose cart is still in
     * progress; everyone else sees the validation's own message.
     */
    fun lookupValidationMessage(validation: CartValidation, isParticipatingInExperiment: Boolean): TextMessage {
        return if (isParticipatingInExperiment && validation.cartProgress is CartProgress.InProgress) {
            val cartProgress = validation.cartProgress as CartProgress.InProgress
            when {
                // Same split as the in-progress text: for example 4 items and 0.0 cash gives the
                // items-only checkout text.
                cartProgress.missingItemCount > 0 && cartProgress.missingCartValue == 0.0F -> {
                    PluralStringResTextMessage(
                        id = R.plurals.label_checkout_nearly_there_not_enough_items,
                        quantity = cartProgress.missingItemCount,
                        args = arrayOf(cartProgress.missingItemCount)
                    )
                }
                cartProgress.missingItemCount == 0 && cartProgress.missingCartValue > 0.0F -> {
                    StringResTextMessage(
                        id = R.string.label_checkout_nearly_there_not_enough_cash,
                        args = arrayOf(cartProgress.price().formatted())
                    )
                }
                else -> {
                    PluralStringResTextMessage(
                        id = R.plurals.label_checkout_nearly_there,
                        quantity = cartProgress.missingItemCount,
                        args = arrayOf(cartProgress.missingItemCount, cartProgress.price().formatted())
                    )
                }
            }
        } else {
            // The validation message is shown as given, so an empty message gives empty text.
            StringTextMessage(validation.message)
        }
    }
}
