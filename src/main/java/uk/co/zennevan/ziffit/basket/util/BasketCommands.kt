/*
 * Gathers the basket screen's user actions into one value, so code that takes a BasketCommands can
 * trigger them without holding the view model itself. Plain actions are Command fields, and
 * actions that need an argument, such as a flag, a list of image URLs, an item to delete or a
 * selected filter tab, are ParameterCommand fields typed to that argument. The two companion
 * factories are the only ways this file builds an instance: one fills every field from
 * emptyCommand, the other copies each field from BasketViewModel.
 */
package uk.co.zennevan.ziffit.basket.util

import com.belnovio.common.command.Command
import com.belnovio.common.command.ParameterCommand
import com.belnovio.common.util.emptyCommand
import com.selbevel.designsystem.components.molecules.filter.FilterTabItem
import uk.co.zennevan.ziffit.basket.BasketViewModel
import uk.co.zennevan.ziffit.basket.states.CheckoutState
import uk.co.zennevan.ziffit.basket.states.ItemToDelete
import uk.co.zennevan.ziffit.basket.states.SecondChance

/**
 * No parameter has a default value, so adding an action here means adding it to the constructor
 * and to both factories below, or the build fails. As a data class it gives equals, hashCode and
 * copy over all of these fields. So copy can swap one command while keeping the rest, and equality
 * depends on how the commands themselves compare.
 */
data class BasketCommands(
    val toggleEditMode: Command,
    val showSaveTradeDialog: ParameterCommand<Boolean>,
    val showTradeSavedDialog: ParameterCommand<Boolean>,
    val showHelpfulTips: ParameterCommand<Boolean>,
    val showTermsAndConditions: ParameterCommand<Boolean>,
    val navigateToPromo: Command,
    val navigateToScan: Command,
    val navigateToSavedTrades: Command,
    val checkout: ParameterCommand<Boolean>,
    val fetchProductImageUrls: ParameterCommand<List<String>>,
    val checkItemDeleteConfirmation: ParameterCommand<ItemToDelete>,
    val acceptSecondChanceOffer: ParameterCommand<SecondChance>,
    val refuseSecondChanceOffer: ParameterCommand<SecondChance>,
    val saveTrade: Command,
    val dismissErrorDialog: Command,
    val confirmItemDelete: Command,
    val cancelItemDelete: Command,
    val resetDuplicates: ParameterCommand<Boolean>,
    val checkoutAndResetDuplicates: ParameterCommand<CheckoutState>,
    val dismissNotificationWarning: Command,
    val openNotificationSettings: Command,
    val changeSelectedFilter: ParameterCommand<FilterTabItem>
) {
    /**
     * The factories sit in the companion object, so callers build instances with
     * BasketCommands.empty() or BasketCommands.from(viewModel) and need no instance first.
     */
    companion object {
        /**
         * Fills every field from emptyCommand, giving each ParameterCommand the type argument of
         * its field, so an instance can exist when no BasketViewModel is at hand.
         */
        fun empty() = BasketCommands(
            toggleEditMode = emptyCommand(),
            showSaveTradeDialog = emptyCommand<Boolean>(),
            showTradeSavedDialog = emptyCommand<Boolean>(),
            showHelpfulTips = emptyCommand<Boolean>(),
            showTermsAndConditions = emptyCommand<Boolean>(),
            navigateToPromo = emptyCommand(),
            navigateToScan = emptyCommand(),
            navigateToSavedTrades = emptyCommand(),
            checkout = emptyCommand<Boolean>(),
            fetchProductImageUrls = emptyCommand<List<String>>(),
            checkItemDeleteConfirmation = emptyCommand<ItemToDelete>(),
            acceptSecondChanceOffer = emptyCommand<SecondChance>(),
            refuseSecondChanceOffer = emptyCommand<SecondChance>(),
            saveTrade = emptyCommand(),
            dismissErrorDialog = emptyCommand(),
            confirmItemDelete = emptyCommand(),
            cancelItemDelete = emptyCommand(),
            resetDuplicates = emptyCommand<Boolean>(),
            checkoutAndResetDuplicates = emptyCommand<CheckoutState>(),
            dismissNotificationWarning = emptyCommand(),
            openNotificationSettings = emptyCommand(),
            changeSelectedFilter = emptyCommand<FilterTabItem>()
        )

        /**
         * Copies each field one to one from the BasketViewModel property of the same name, so any
         * call to a command here goes to the view model's own command object.
         */
        fun from(viewModel: BasketViewModel) = BasketCommands(
            toggleEditMode = viewModel.toggleEditMode,
            showSaveTradeDialog = viewModel.showSaveTradeDialog,
            showTradeSavedDialog = viewModel.showTradeSavedDialog,
            showHelpfulTips = viewModel.showHelpfulTips,
            showTermsAndConditions = viewModel.showTermsAndConditions,
            navigateToPromo = viewModel.navigateToPromo,
            navigateToScan = viewModel.navigateToScan,
            navigateToSavedTrades = viewModel.navigateToSavedTrades,
            checkout = viewModel.checkout,
            fetchProductImageUrls = viewModel.fetchProductImageUrls,
            checkItemDeleteConfirmation = viewModel.checkItemDeleteConfirmation,
            acceptSecondChanceOffer = viewModel.acceptSecondChanceOffer,
            refuseSecondChanceOffer = viewModel.refuseSecondChanceOffer,
            saveTrade = viewModel.saveTrade,
            dismissErrorDialog = viewModel.dismissErrorDialog,
            confirmItemDelete = viewModel.confirmItemDelete,
            cancelItemDelete = viewModel.cancelItemDelete,
            resetDuplicates = viewModel.resetDuplicates,
            checkoutAndResetDuplicates = viewModel.checkoutAndResetDuplicates,
            dismissNotificationWarning = viewModel.dismissNotificationWarning,
            openNotificationSettings = viewModel.openNotificationSettings,
            changeSelectedFilter = viewModel.changeSelectedFilter
        )
    }
}
