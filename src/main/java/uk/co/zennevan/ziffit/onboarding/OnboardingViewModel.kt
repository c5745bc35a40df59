/*
 * Bundles the end of onboarding into one command: finishOnboarding reports whether marketing was
 * allowed, saves that the user has onboarded, marks OneTrust ready, and then invokes
 * navigateToScan. Dependencies come in through the primary constructor or, through the secondary
 * one, from shared singletons.
 */
package uk.co.zennevan.ziffit.onboarding

import android.app.Application
import com.belnovio.common.command.Command
import com.belnovio.common.command.ParameterCommand
import com.belnovio.common.di.ServiceLocator
import com.belnovio.common.error.ErrorLogger
import com.belnovio.common.util.invoke
import com.belnovio.common.viewmodel.BaseViewModel
import uk.co.zennevan.ziffit.analytics.TrackingManager
import uk.co.zennevan.ziffit.analytics.onetrust.OneTrustManager
import uk.co.zennevan.ziffit.util.manager.PreferenceManager

class OnboardingViewModel(
    application: Application,
    errorLogger: ErrorLogger,
    private val trackingManager: TrackingManager,
    private val preferencesManager: PreferenceManager,
    private val oneTrustManager: OneTrustManager,
) :
    BaseViewModel(application, errorLogger) {

    /**
     * Fills each dependency from a singleton getInstance call or the service locator, so only an
     * Application is needed to build the view model.
     */
    constructor(application: Application) : this(
        application = application,
        errorLogger = ServiceLocator.getInstance().provideErrorLogger(),
        trackingManager = TrackingManager.getInstance(),
        preferencesManager = PreferenceManager.getInstance(application),
        oneTrustManager = OneTrustManager.getInstance(application)
    )

    val navigateToScan: Command = command {}

    /**
     * The Boolean is used only as the tracking flag: false still sets userOnboarded to true.
     * Navigation runs last, after the flag is saved and OneTrust is marked ready.
     */
    val finishOnboarding: ParameterCommand<Boolean> = command<Boolean> { marketingAllowed ->
        trackingManager.trackOnboarding(didComplete = marketingAllowed)

        preferencesManager.userOnboarded = true

        oneTrustManager.markAsReady()

        navigateToScan()
    }
}
