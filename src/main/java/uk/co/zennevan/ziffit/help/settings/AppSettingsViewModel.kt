/*
 * Keeps the duplicate-scan warning setting for the settings screen. It seeds a state flow from the
 * stored preference and exposes a command that updates the flow and the stored value together. The
 * UI reads duplicateScanWarningEnabled and invokes toggleDuplicateScanWarning.
 */
package uk.co.zennevan.ziffit.help.settings

import android.app.Application
import com.belnovio.common.di.ServiceLocator
import com.belnovio.common.error.ErrorLogger
import com.belnovio.common.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import uk.co.zennevan.ziffit.util.manager.PreferenceManager

class AppSettingsViewModel(
    application: Application,
    private val preferenceManager: PreferenceManager,
    errorLogger: ErrorLogger,
) : BaseViewModel(
    application = application,
    errorLogger = errorLogger
) {

    /**
     * Lets the view model be built from the Application alone, taking the preference manager and
     * error logger from their shared instances.
     */
    constructor(application: Application) : this(
        application = application,
        preferenceManager = PreferenceManager.getInstance(application),
        errorLogger = ServiceLocator.getInstance().provideErrorLogger()
    )

    /**
     * The preference is read once, at construction; after that, this flow changes only through the
     * toggle command below.
     */
    private val _duplicateScanWarningEnabled = MutableStateFlow(preferenceManager.duplicateScanWarningEnabled)
    val duplicateScanWarningEnabled: StateFlow<Boolean> = _duplicateScanWarningEnabled

    val toggleDuplicateScanWarning = command<Boolean> { enabled ->
        _duplicateScanWarningEnabled.value = enabled
        // The flow is set before the value is stored, so observers see the new state even while
        // the write is still in progress.
        preferenceManager.duplicateScanWarningEnabled = enabled
    }

}
