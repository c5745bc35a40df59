/*
 * Decides whether to show a warning that the app's notifications are switched off. The warning is
 * visible only when the system reports notifications disabled and no recent dismissal is stored. A
 * MutableStateFlow holds that flag, and showNotificationWarning exposes it through stateIn.
 * dismissNotificationWarning stores today's date and hides the warning;
 * updateNotificationSettingWarningVisibility recomputes it, for instance after
 * openNotificationSettings has sent the user to system settings.
 */
package uk.co.zennevan.ziffit.util.manager

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import com.belnovio.common.command.Command
import com.belnovio.common.command.commands.NotificationSettingsCommand
import com.belnovio.common.util.command
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import uk.co.zennevan.ziffit.extension.isOlderThan

class NotificationWarningManager(
    scope: CoroutineScope = CoroutineScope(Dispatchers.Main),
    private val application: Application,
    private val preferenceManager: PreferenceManager,
) {

    /**
     * Computed once at construction from preferences and the system notification service.
     */
    private val _showNotificationWarning: MutableStateFlow<Boolean> = MutableStateFlow(
        value = shouldShowNotificationWarning(),
    )
    /**
     * Mirrors the mutable flow in scope, and stops collecting 5000 ms after the last subscriber
     * leaves.
     */
    internal val showNotificationWarning: StateFlow<Boolean> = _showNotificationWarning.stateIn(
        scope = scope,
        started = SharingStarted.WhileSubscribed(
            stopTimeoutMillis = 5000,
        ),
        initialValue = shouldShowNotificationWarning(),
    )

    private fun areNotificationsDisabled(): Boolean {
        val notificationManager = application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return !notificationManager.areNotificationsEnabled()
    }

    private fun shouldShowNotificationWarning(): Boolean {
        // A null date means never dismissed, which counts as eligible.
        val dismissDate = preferenceManager.notificationWarningDismissDate
        // Show again once the dismissal is older than 30 days
        val togglePreviouslyDismissed = dismissDate?.isOlderThan(2592000000L) ?: true
        // Dismissed long ago with notifications off gives true; dismissed yesterday gives false
        // whatever the setting.
        return togglePreviouslyDismissed && areNotificationsDisabled()
    }

    val openNotificationSettings: NotificationSettingsCommand = NotificationSettingsCommand(
        application = application,
    )

    val dismissNotificationWarning: Command = command {
        // The date is stored before hiding, so later recomputations keep the warning hidden until
        // the window passes.
        preferenceManager.notificationWarningDismissDate = Date()
        _showNotificationWarning.emit(false)
    }

    val updateNotificationSettingWarningVisibility: Command = command {
        // StateFlow skips re-notifying collectors when the recomputed value equals the current
        // one.
        _showNotificationWarning.emit(shouldShowNotificationWarning())
    }

    companion object {
        private var instance: NotificationWarningManager? = null
        fun getInstance(application: Application): NotificationWarningManager {
            return instance ?: NotificationWarningManager(
                application = application,
                preferenceManager = PreferenceManager.getInstance(application),
            ).also {
                instance = it
            }
        }
    }
}
