/*
 * Groups the scan screen's actions into one value: ten plain Command slots and six
 * ParameterCommand slots, four taking a Boolean and two taking a ScanViewModel.DuplicateItem. The
 * companion offers two ways to build it: empty fills every slot from emptyCommand, and from copies
 * each slot from the matching ScanViewModel property of the same name.
 */
package uk.co.zennevan.ziffit.scan.util

import com.belnovio.common.command.Command
import com.belnovio.common.command.ParameterCommand
import com.belnovio.common.util.emptyCommand
import uk.co.zennevan.ziffit.scan.ScanViewModel

/**
 * Being a data class, two instances are equal only when all sixteen commands are equal, and copy
 * can swap a single command while keeping the rest.
 */
data class ScanCommands(
    val navigateToHelp: Command,
    val navigateToBookshelf: Command,
    val navigateToRegistration: Command,
    val setItemAcceptanceVisible: ParameterCommand<Boolean>,
    val setManualBarcodeInputVisible: ParameterCommand<Boolean>,
    val setHelpfulTipsVisible: ParameterCommand<Boolean>,
    val setCashPrizeTermsVisible: ParameterCommand<Boolean>,
    val confirmItemDelete: ParameterCommand<ScanViewModel.DuplicateItem>,
    val keepItemInCart: ParameterCommand<ScanViewModel.DuplicateItem>,
    val expandScanCounter: Command,
    val collapseScanCounter: Command,
    val closeScanCounter: Command,
    val closeCashPrizeDialog: Command,
    val showCameraError: Command,
    val closeTopBonusBanner: Command,
    val closeSlidingBonusBanner: Command,
) {
    companion object {
        /**
         * Builds an instance without any ScanViewModel, with every slot filled by emptyCommand;
         * the Boolean and DuplicateItem type arguments select the ParameterCommand form for the
         * parameterized slots.
         */
        fun empty(): ScanCommands {
            // Arguments are named, so their order here may differ from the constructor's order, as
            // showCameraError does, with no effect on which slot gets which command.
            return ScanCommands(
                navigateToHelp = emptyCommand(),
                navigateToBookshelf = emptyCommand(),
                navigateToRegistration = emptyCommand(),
                setItemAcceptanceVisible = emptyCommand<Boolean>(),
                setManualBarcodeInputVisible = emptyCommand<Boolean>(),
                setHelpfulTipsVisible = emptyCommand<Boolean>(),
                setCashPrizeTermsVisible = emptyCommand<Boolean>(),
                confirmItemDelete = emptyCommand<ScanViewModel.DuplicateItem>(),
                keepItemInCart = emptyCommand<ScanViewModel.DuplicateItem>(),
                expandScanCounter = emptyCommand(),
                collapseScanCounter = emptyCommand(),
                closeScanCounter = emptyCommand(),
                closeCashPrizeDialog = emptyCommand(),
                closeTopBonusBanner = emptyCommand(),
                closeSlidingBonusBanner = emptyCommand(),
                showCameraError = emptyCommand(),
            )
        }

        /**
         * Each view model property is read once, when this runs, so the instance keeps those
         * references even if the view model later exposes different ones.
         */
        fun from(viewModel: ScanViewModel): ScanCommands {
            return ScanCommands(
                navigateToBookshelf = viewModel.navigateToBookshelf,
                navigateToHelp = viewModel.navigateToHelp,
                navigateToRegistration = viewModel.navigateToRegistration,
                setItemAcceptanceVisible = viewModel.setItemAcceptanceVisible,
                setManualBarcodeInputVisible = viewModel.setManualBarcodeInputVisible,
                setHelpfulTipsVisible = viewModel.setHelpfulTipsVisible,
                setCashPrizeTermsVisible = viewModel.setCashPrizeTermsVisible,
                confirmItemDelete = viewModel.confirmItemDelete,
                keepItemInCart = viewModel.keepItemInCart,
                expandScanCounter = viewModel.expandScanCounter,
                collapseScanCounter = viewModel.collapseScanCounter,
                closeScanCounter = viewModel.closeScanCounter,
                closeCashPrizeDialog = viewModel.closeCashPrizeDialog,
                closeTopBonusBanner = viewModel.closeTopBonusBanner,
                closeSlidingBonusBanner = viewModel.closeSlidingBonusBanner,
                showCameraError = viewModel.showCameraError,
            )
        }
    }
}
