/*
 * Groups the four actions a promo screen triggers into one value, built either by copying a
 * PromoCodeViewModel's own command properties or from emptyCommand placeholders.
 */
package uk.co.zennevan.ziffit.basket.promocode.util

import com.belnovio.common.command.Command
import com.belnovio.common.command.ParameterCommand
import com.belnovio.common.util.emptyCommand
import uk.co.zennevan.ziffit.basket.promocode.PromoCodeViewModel

data class PromoCommands(
    val back: Command,
    val dismissSuccessDialog: Command,
    val executePromoAction: Command,
    val navigateToReferee: ParameterCommand<String>
) {
    companion object {
        /**
         * Copies each command reference straight from the view model, so invoking one runs that
         * view model's handler.
         */
        fun from(viewModel: PromoCodeViewModel) = with(viewModel) {
            PromoCommands(
                back = back,
                dismissSuccessDialog = dismissSuccessDialog,
                executePromoAction = executePromoAction,
                navigateToReferee = navigateToReferee
            )
        }

        /**
         * Fills every field from emptyCommand, for callers that have no view model.
         */
        fun empty() = PromoCommands(
            back = emptyCommand(),
            dismissSuccessDialog = emptyCommand(),
            executePromoAction = emptyCommand(),
            navigateToReferee = emptyCommand<String>()
        )
    }
}
