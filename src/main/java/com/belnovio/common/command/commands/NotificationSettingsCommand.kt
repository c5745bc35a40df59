package com.belnovio.common.command.commands

import android.app.Application
import android.content.Intent
import android.provider.Settings

import com.belnovio.common.command.IntentCommand

/**
 * A command that opens the system's notification settings of this app.
 */
class NotificationSettingsCommand(
    application: Application,
) : IntentCommand(
    context = application,
    intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        .putExtra(Settings.EXTRA_APP_PACKAGE, application.packageName),
)
