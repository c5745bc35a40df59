/*
 * Builds the text for a cash prize dialog and its confirmation dialog as string-resource messages.
 * Both public factories turn an amount and currency code into one price string with
 * `Price(...).formatted(0)`. Private helpers then each pick a single string resource and its
 * format arguments. The terms text takes no arguments and is shared by both dialogs. `Default` and
 * `ConfirmationDefault` are built when the companion is initialised, so they keep the
 * `ZiffitRegion.currencyCode` value read at that moment.
 */
package uk.co.zennevan.ziffit.analytics.experiment.cashprize

import com.belnovio.common.message.StringResTextMessage
import com.belnovio.common.message.TextMessage
import com.selbevel.designsystem.R as DesignSystemResources
import uk.co.zennevan.ziffit.data.util.ZiffitRegion
import uk.co.zennevan.ziffit.util.Price

/**
 * Holds ready-to-resolve messages rather than strings, so the final text depends on the resources
 * at display time.
 */
data class CashPrizeDialogState(
    val title: TextMessage,
    val description: TextMessage,
    val terms: TextMessage,
) {

    companion object {
        /**
         * A prebuilt state for 30 scans and an amount of 100, in the region currency as read at
         * companion initialisation.
         */
        val Default = provideDialogState(
            minimumScans = 30,
            amount = 100,
            currencyCode = ZiffitRegion.currencyCode
        )
        val ConfirmationDefault = provideConfirmationDialogState(
            amount = 100,
            currencyCode = ZiffitRegion.currencyCode
        )

        fun provideDialogState(
            minimumScans: Int,
            amount: Int,
            currencyCode: String = ZiffitRegion.currencyCode,
        ): CashPrizeDialogState {
            // The price is formatted once and passed to both title and description, so the two
            // always show the same string.
            val price = Price(amount, currencyCode).formatted(0)

            return CashPrizeDialogState(
                title = getDialogTitle(price),
                description = getDialogDescription(minimumScans, price),
                terms = getTermsAppliedText()
            )
        }

        fun provideConfirmationDialogState(
            amount: Int,
            currencyCode: String = ZiffitRegion.currencyCode,
        ): CashPrizeDialogState {
            // The confirmation dialog takes no scan threshold; only the price goes into its title
            // and description.
            val price = Price(amount, currencyCode).formatted(0)

            return CashPrizeDialogState(
                title = getConfirmationDialogTitle(price),
                description = getConfirmationDialogDescription(price),
                terms = getTermsAppliedText()
            )
        }

        private fun getDialogTitle(price: String) = StringResTextMessage(
            textRes = DesignSystemResources.string.cash_prize_dialog_title,
            formatArgs = *arrayOf(price)
        )

        private fun getDialogDescription(
            minimumScans: Int,
            price: String
        ) = StringResTextMessage(
            textRes = DesignSystemResources.string.cash_prize_dialog_description,
            formatArgs = *arrayOf(minimumScans, price)
        )

        private fun getConfirmationDialogTitle(price: String) = StringResTextMessage(
            textRes = DesignSystemResources.string.cash_prize_confirmation_dialog_title,
            formatArgs = *arrayOf(price)
        )

        private fun getConfirmationDialogDescription(price: String) = StringResTextMessage(
            textRes = DesignSystemResources.string.cash_prize_confirmation_dialog_description,
            formatArgs = *arrayOf(price)
        )

        /**
         * This resource is used with no format arguments.
         */
        private fun getTermsAppliedText() = StringResTextMessage(
            textRes = DesignSystemResources.string.cash_prize_terms_applied
        )
    }
}
