/*
 * Turns a stream of carts and their validation results into a stream of trade-limit states, then
 * maps each state to the text, colour and bar fraction the UI shows. The companion's progress
 * pairs each cart with its latest validation, builds a tracker through calculateProgress and drops
 * repeats. A tracker holds only the validation's cart progress and the cart's promo flag. The
 * message, color and progress members derive their values from those two fields on every read.
 */
package uk.co.zennevan.ziffit.components.tradelimit

import androidx.compose.ui.graphics.Color
import com.belnovio.common.message.PluralStringResTextMessage
import com.belnovio.common.message.StringResTextMessage
import com.belnovio.common.message.TextMessage
import com.selbevel.designsystem.R as DesignSystemResources
import com.selbevel.designsystem.foundation.AppColors
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import uk.co.zennevan.ziffit.R as AppResources
import uk.co.zennevan.ziffit.data.cart.model.RecommerceCart
import uk.co.zennevan.ziffit.data.cart.model.domain.CartProgress
import uk.co.zennevan.ziffit.data.cart.model.domain.CartValidation
import uk.co.zennevan.ziffit.data.cart.model.hasMentionMePromo
import uk.co.zennevan.ziffit.extension.price

data class TradeLimitTracker(
    val cartProgress: CartProgress,
    val hasMentionMePromo: Boolean,
) {

    companion object {

        /**
         * combine emits nothing until both flows have emitted once, then re-emits with the latest
         * value of each whenever either one emits.
         */
        fun progress(
            cartFlow: Flow<RecommerceCart>,
            cartValidationFlow: Flow<CartValidation?>,
        ): Flow<TradeLimitTracker> {
            // Only pairs with an available validation are passed on.
            val cartPairs = combine(cartFlow, cartValidationFlow) { cart, validation ->
                validation?.let { cart to it }
            }.filterNotNull()
            // distinctUntilChanged compares trackers by data-class equality. So a cart change that
            // leaves both the validation's progress and the promo flag unchanged produces no new
            // emission.
            return cartPairs.map { (cart, validation) ->
                calculateProgress(cart, validation)
            }.distinctUntilChanged()
        }

        private fun calculateProgress(
            cart: RecommerceCart,
            validation: CartValidation,
        ): TradeLimitTracker {
            // with(cart) makes the cart the receiver, so hasMentionMePromo() below is called on
            // the cart, while the progress comes from the validation.
            with(cart) {
                return TradeLimitTracker(
                    cartProgress = validation.cartProgress,
                    hasMentionMePromo = hasMentionMePromo(),
                )
            }
        }
    }

    /**
     * count is passed twice: once to pick the plural form and once as the format argument that
     * fills it.
     */
    internal fun getNumberOfItems(count: Int): PluralStringResTextMessage =
        PluralStringResTextMessage(
            DesignSystemResources.plurals.number_of_items,
            count,
            count,
        )

    /**
     * Completed gives the complete label in any region. For InProgress, GB carts without the promo
     * get wording that names the missing item count, while other carts get wording that mentions
     * only the price.
     */
    internal fun lookupTradeProgressMessage(isGbRegion: Boolean): TextMessage {
        return when (val progress = cartProgress) {
            is CartProgress.Completed -> StringResTextMessage(AppResources.string.label_trade_limit_complete)
            is CartProgress.InProgress -> {
                val priceAmount = progress.price().formatted()
                // Zero progress selects the minimum wording. For example, 0f in GB without the
                // promo gives label_trade_limit_minimum with the missing count and price, while
                // 35f gives the plural in-progress label.
                if (progress.progressInPercentage > 0f) {
                    if (isGbRegion && !hasMentionMePromo) {
                        PluralStringResTextMessage(
                            AppResources.plurals.label_trade_limit_in_progress,
                            progress.missingItemCount,
                            progress.missingItemCount,
                            priceAmount,
                        )
                    } else {
                        StringResTextMessage(
                            AppResources.string.label_trade_limit_in_progress_us,
                            priceAmount,
                        )
                    }
                } else {
                    if (isGbRegion && !hasMentionMePromo) {
                        StringResTextMessage(
                            AppResources.string.label_trade_limit_minimum,
                            progress.missingItemCount,
                            priceAmount,
                        )
                    } else {
                        StringResTextMessage(
                            AppResources.string.label_trade_limit_minimum_us,
                            priceAmount,
                        )
                    }
                }
            }
        }
    }

    /**
     * Completed uses the primary colour, and every in-progress state uses the on-background
     * colour.
     */
    val color: Color
        get() = when (cartProgress) {
            is CartProgress.Completed -> AppColors.colors.colorPrimary
            is CartProgress.InProgress -> AppColors.colors.colorOnBackground
        }

    /**
     * The percentage is divided by 100 to give a fraction, so 40f becomes 0.4f; Completed is fixed
     * at 1f.
     */
    val progress: Float get() = when (cartProgress) {
        is CartProgress.Completed -> 1f
        is CartProgress.InProgress -> cartProgress.progressInPercentage / 100f
    }
}
