/*
 * Backs manual barcode entry: an input field with live validation, commands that edit it, a
 * keyboard-visibility flag and a check-item command. Two collectors on the field's input split
 * each value by length. Below MIN_LENGTH they drop the regex validator and disable checking. At or
 * above MIN_LENGTH they attach the validator once, then recompute whether checking may run.
 * checkItem clears the field after running, which sends the next value down the short-input path.
 */
package uk.co.zennevan.ziffit.scan.sheets.manual

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.belnovio.common.command.Command
import com.belnovio.common.command.ParameterCommand
import com.belnovio.common.command.withProvider
import com.belnovio.common.compose.inputfield.InputField
import com.belnovio.common.di.ServiceLocator
import com.belnovio.common.error.ErrorLogger
import com.belnovio.common.validation.validator.ResourceBasedRegexValidator
import com.belnovio.common.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.util.Constants

class ManualBarcodeScanViewModel(
    application: Application,
    errorLogger: ErrorLogger,
) : BaseViewModel(application, errorLogger) {

    private companion object {
        /**
         * Length at which the barcode regex validator is attached and checking can become enabled.
         */
        const val MIN_LENGTH = 9
    }

    constructor(application: Application) : this(
        application,
        ServiceLocator.getInstance().provideErrorLogger(),
    )

    val barcode = InputField("").apply { isLiveValidationEnabled = true }

    // whether the check item command can execute
    private val canExecuteCheckItem = MutableStateFlow(false)

    /**
     * The two filters are complementary, so each input value reaches exactly one branch; null
     * input counts as length 0.
     */
    init {
        barcode.input
            .filter { (it?.length ?: 0) < MIN_LENGTH }
            .onEach { removeValidator() }
            .onEach { canExecuteCheckItem.emit(false) }
            .launchIn(viewModelScope)

        // The validator is added before enablement is computed, so hasError reflects the regex
        // result.
        barcode.input
            .filter { (it?.length ?: 0) >= MIN_LENGTH }
            .onEach { addValidator() }
            .onEach { canExecuteCheckItem.emit(canExecuteCheckItem()) }
            .launchIn(viewModelScope)
    }

    private val _shouldShowKeyboard = MutableStateFlow(true)
    val shouldShowKeyboard = _shouldShowKeyboard.asStateFlow(true)

    val append = command<String> {
        // Appends to the current text, e.g. "97801" plus "4" gives "978014".
        barcode.set(barcode.require().toString() + it)
    }

    val backspace = command {
        barcode.set(barcode.require().dropLast(1))
    }

    val showKeyboard: ParameterCommand<Boolean> = command<Boolean> {
        _shouldShowKeyboard.emit(it)
    }

    val checkItem: Command = command<String>(canExecuteCheckItem) {
        barcode.set("")
    }.withProvider { barcode.require() }

    val navigateToHelp = command {  }

    private fun addValidator() {
        // The guard keeps a single validator across repeated long inputs.
        if (barcode.validators.isEmpty()) {
            barcode.addValidator(
                ResourceBasedRegexValidator(
                    R.string.error_invalid_isbn,
                    Constants.VALID_BARCODE.pattern
                )
            )
            barcode.validate()
        }
    }

    private fun removeValidator() {
        // Clearing and revalidating only when a validator exists drops any earlier regex error
        // once input gets short.
        if (barcode.validators.isNotEmpty()) {
            barcode.removeAllValidators()
            barcode.validate()
        }
    }

    private fun canExecuteCheckItem(): Boolean {
        // For example, 9 characters with no error gives true, while 8 characters gives false
        // whatever the error state.
        return barcode.require().length >= MIN_LENGTH && !barcode.hasError()
    }
}
