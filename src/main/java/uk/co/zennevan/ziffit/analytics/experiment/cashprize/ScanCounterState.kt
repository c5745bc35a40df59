/*
 * Builds the state for a scan counter: the current count, the target, collapse and hide flags, and
 * a title and description chosen by how far scanning has got. `provideScanCounterState` copies the
 * count, target and flags through unchanged and delegates the text to `getTitle` and
 * `getDescription`. Both helpers run the same ordered tests: below `minimumScans`, then below
 * `scansToReach`, then whether the cart is valid. Because the branch order matches, title and
 * description always describe the same stage. `Default` is a zero-scan state built once at
 * companion initialisation.
 */
package uk.co.zennevan.ziffit.analytics.experiment.cashprize

import com.belnovio.common.message.StringResTextMessage
import com.belnovio.common.message.TextMessage
import com.selbevel.designsystem.R as DesignSystemResources
import uk.co.zennevan.ziffit.data.util.ZiffitRegion
import uk.co.zennevan.ziffit.util.Price

data class ScanCounterState(
    val title: TextMessage,
    val description: TextMessage,
    val terms: TextMessage,
    val count: Int,
    val countToReach: Int,
    val isCollapsed: Boolean,
    val isHideable: Boolean,
) {

    companion object {
        val Default = provideScanCounterState(
            scans = 0,
            scansToReach = 30,
            minimumScans = 10,
            amount = 100,
            currencyCode = ZiffitRegion.currencyCode,
            isCollapsed = false,
            isHideable = false,
            isValidCart = false
        )

        /**
         * `isValidCart` only matters once scans reach both thresholds, and `amount` and
         * `currencyCode` only matter below `minimumScans`. With `minimumScans` 10 and
         * `scansToReach` 30, these scan counts resolve as follows: 5 gives encourage, 15 gives
         * to-reach, and 30 gives the valid or invalid cart text depending on `isValidCart`.
         */
        fun provideScanCounterState(
            scans: Int,
            scansToReach: Int,
            minimumScans: Int,
            amount: Int,
            currencyCode: String = ZiffitRegion.currencyCode,
            isCollapsed: Boolean,
            isHideable: Boolean,
            isValidCart: Boolean,
        ): ScanCounterState {

            return ScanCounterState(
                title = getTitle(
                    scans = scans,
                    minimumScans = minimumScans,
                    scansToReach = scansToReach,
                    isValidCart = isValidCart
                ),
                description = getDescription(
                    scans = scans,
                    minimumScans = minimumScans,
                    scansToReach = scansToReach,
                    amount = amount,
                    currencyCode = currencyCode,
                    isValidCart = isValidCart
                ),
                terms = getTermsAppliedText(),
                count = scans,
                countToReach = scansToReach,
                isCollapsed = isCollapsed,
                isHideable = isHideable
            )
        }

        private fun getTitle(
            scans: Int,
            minimumScans: Int,
            scansToReach: Int,
            isValidCart: Boolean,
        ): StringResTextMessage = when {
            // The first matching branch wins. If `minimumScans` is not below `scansToReach`, the
            // to-reach branch can never be chosen, and counts between the two still get the
            // encourage text.
            scans < minimumScans -> StringResTextMessage(
                textRes = DesignSystemResources.string.cash_prize_scan_counter_title_encourage
            )

            scans < scansToReach -> StringResTextMessage(
                textRes = DesignSystemResources.string.cash_prize_scan_counter_title_to_reach
            )

            isValidCart -> StringResTextMessage(
                textRes = DesignSystemResources.string.cash_prize_scan_counter_title_valid_cart,
            )

            else -> StringResTextMessage(
                textRes = DesignSystemResources.string.cash_prize_scan_counter_title_invalid_cart
            )
        }

        private fun getDescription(
            scans: Int,
            minimumScans: Int,
            scansToReach: Int,
            amount: Int,
            currencyCode: String,
            isValidCart: Boolean,
        ): StringResTextMessage = when {
            scans < minimumScans -> {
                // The price is built only in this branch, since no other description shows the
                // amount.
                val price = Price(amount, currencyCode).formatted(0)

                StringResTextMessage(
                    textRes = DesignSystemResources.string.cash_prize_scan_counter_desc_encourage,
                    formatArgs = *arrayOf(scansToReach, price)
                )
            }

            scans < scansToReach -> StringResTextMessage(
                textRes = DesignSystemResources.string.cash_prize_scan_counter_desc_to_reach,
                formatArgs = *arrayOf(minimumScans)
            )

            isValidCart -> StringResTextMessage(
                textRes = DesignSystemResources.string.cash_prize_scan_counter_desc_valid_cart,
                formatArgs = *arrayOf(scansToReach),
            )

            else -> StringResTextMessage(
                textRes = DesignSystemResources.string.cash_prize_scan_counter_desc_invalid_cart,
            )
        }

        private fun getTermsAppliedText() = StringResTextMessage(
            textRes = DesignSystemResources.string.cash_prize_terms_applied
        )
    }
}
