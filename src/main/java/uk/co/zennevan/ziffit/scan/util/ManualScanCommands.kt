/*
 * Groups the manual barcode entry screen's actions into one value: appending text, deleting,
 * toggling the keyboard, checking the item and opening help. The from function takes each command
 * directly from a ManualBarcodeScanViewModel, so invoking one runs that view model's command.
 */
package uk.co.zennevan.ziffit.scan.util

import com.belnovio.common.command.Command
import com.belnovio.common.command.ParameterCommand

import uk.co.zennevan.ziffit.scan.sheets.manual.ManualBarcodeScanViewModel

data class ManualScanCommands(
    val append: ParameterCommand<String>,
    val backspace: Command,
    val showKeyboard: ParameterCommand<Boolean>,
    val checkItem: Command,
    val navigateToHelp: Command
) {
    companion object {
        fun from(viewModel: ManualBarcodeScanViewModel): ManualScanCommands {
            return ManualScanCommands(
                append = viewModel.append,
                backspace = viewModel.backspace,
                showKeyboard = viewModel.showKeyboard,
                checkItem = viewModel.checkItem,
                navigateToHelp = viewModel.navigateToHelp
            )
        }
    }
}
