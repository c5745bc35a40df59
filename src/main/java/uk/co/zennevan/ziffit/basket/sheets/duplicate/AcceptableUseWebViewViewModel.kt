/*
 * Provides an otherwise empty view model for the acceptable-use web view that holds only what
 * BaseViewModel needs.
 */
package uk.co.zennevan.ziffit.basket.sheets.duplicate

import android.app.Application
import com.belnovio.common.di.ServiceLocator
import com.belnovio.common.error.ErrorLogger
import com.belnovio.common.viewmodel.BaseViewModel

class AcceptableUseWebViewViewModel(
    application: Application,
    errorLogger: ErrorLogger
) : BaseViewModel(application, errorLogger) {

    /**
     * Takes only an Application and fetches the error logger from the ServiceLocator singleton, so
     * code that has just an Application can build it.
     */
    constructor(application: Application) : this(
        application = application,
        errorLogger = ServiceLocator.getInstance().provideErrorLogger()
    )
}
