/*
 * Builds the trade-limit tracker and the default cart state from a validation, using region-based
 * minimums when the validation has none. calculateTradeLimitTracker takes the limits from
 * getTradeLimits and passes the same limits to CartValidationTextHelper for the progress text and
 * the tips. The defaults are get-only properties that build new objects on each read, so they
 * follow the current region. CartValidationManager uses defaultCartValidation and
 * defaultTradeLimitTracker as its starting state.
 */
package uk.co.zennevan.ziffit.util.manager.cartvalidation

import com.belnovio.domain.model.cart.DuplicatedItems
import uk.co.zennevan.ziffit.components.tradelimit.TradeLimitTracker
import uk.co.zennevan.ziffit.data.cart.model.Currency
import uk.co.zennevan.ziffit.data.cart.model.RecommerceCart
import uk.co.zennevan.ziffit.data.cart.model.domain.CartProgress
import uk.co.zennevan.ziffit.data.cart.model.domain.CartValidation
import uk.co.zennevan.ziffit.data.util.ZiffitRegion
import uk.co.zennevan.ziffit.data.cart.model.hasMentionMePromo

object CartValidationTradeLimitHelper {

    /**
     * Outside GB the minimum is set by value alone: 0 items and 7.5.
     */
    private const val US_ITEM_LIMIT = 0
    private const val US_OFFER_LIMIT = 7.5F

    /**
     * GB needs both 10 items and a value of 5.
     */
    private const val UK_ITEM_LIMIT = 10
    private const val UK_OFFER_LIMIT = 5F

    /**
     * A completed cart carries no limits of its own, so the regional defaults and currency are
     * used; an in-progress cart's own limits are copied as they are.
     */
    fun getTradeLimits(cartProgress: CartProgress): TradeLimitTracker.Limits {
        return when (cartProgress) {
            is CartProgress.Completed -> {
                TradeLimitTracker.Limits(
                    minimumItemCount = defaultItemLimit,
                    minimumCartValue = defaultOfferLimit,
                    currency = Currency(
                        currencyCode = ZiffitRegion.getCurrencyCode(),
                        currencySymbol = ZiffitRegion.getCurrencyDisplayValue()
                    )
                )
            }
            else -> {
                val inProgress = cartProgress as CartProgress.InProgress
                TradeLimitTracker.Limits(
                    minimumItemCount = inProgress.minimumItemCount,
                    minimumCartValue = inProgress.minimalCartValue,
                    currency = inProgress.currency
                )
            }
        }
    }

    /**
     * A null cart counts as having no mention-me promo; this is how defaultTradeLimitTracker
     * builds its value.
     */
    fun calculateTradeLimitTracker(cart: RecommerceCart?, cartValidation: CartValidation, isParticipatingInExperiment: Boolean): TradeLimitTracker {
        val cartProgress = cartValidation.cartProgress
        val hasMentionMePromo = cart?.hasMentionMePromo() ?: false
        val tradeLimitTrackerLimits = getTradeLimits(cartProgress)

        return TradeLimitTracker(
            limits = tradeLimitTrackerLimits,
            cartProgress = cartProgress,
            text = CartValidationTextHelper.lookupTradeProgressMessage(cartProgress, hasMentionMePromo, isParticipatingInExperiment),
            helpfulTips = CartValidationTextHelper.lookupHelpfulTipsMessage(tradeLimitTrackerLimits, isParticipatingInExperiment)
        )
    }

    /**
     * Computed on each read, so a region change is picked up by the next default that is built.
     */
    val defaultItemLimit: Int
        get() = if (ZiffitRegion.isRegionGB()) {
            UK_ITEM_LIMIT
        } else {
            US_ITEM_LIMIT
        }


    val defaultOfferLimit: Float
        get() = if (ZiffitRegion.isRegionGB()) {
            UK_OFFER_LIMIT
        } else {
            US_OFFER_LIMIT
        }


    /**
     * Uses no cart and no experiment, so the default text is never the experiment wording.
     */
    val defaultTradeLimitTracker: TradeLimitTracker
        get() = calculateTradeLimitTracker(null, defaultCartValidation, false)

    /**
     * An invalid validation with an empty message; the third argument, passed by position, is
     * null.
     */
    val defaultCartValidation: CartValidation
        get() = CartValidation(
            valid = false,
            message = "",
            null,
            duplicatedItems = emptyDuplicatedItems,
            cartProgress = defaultCartProgress,
        )

    /**
     * Nothing is done yet, so the missing amounts equal the minimums: in GB, 0% progress with 10
     * items and 5 missing, which gives the zero-progress text.
     */
    val defaultCartProgress: CartProgress
        get() = CartProgress.InProgress(
            progressInPercentage = 0F,
            minimumItemCount = defaultItemLimit,
            minimalCartValue = defaultOfferLimit,
            missingItemCount = defaultItemLimit,
            missingCartValue = defaultOfferLimit,
            currency = Currency(
                currencyCode = ZiffitRegion.getCurrencyCode(),
                currencySymbol = ZiffitRegion.getCurrencyDisplayValue()
            )
        )

    /**
     * Both lists are empty, so the default validation reports no duplicated items.
     */
    val emptyDuplicatedItems: DuplicatedItems
        get() = DuplicatedItems(
            bootUpIssues = emptyList(),
            onHOLDItems = emptyList()
        )
}
