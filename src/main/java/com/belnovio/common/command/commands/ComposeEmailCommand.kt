package com.belnovio.common.command.commands

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.belnovio.common.command.IntentCommand

/**
 * A command that initiates an email composition intent for the specified email address.
 */
class ComposeEmailCommand(
    context: Context,
    emailAddress: String,
) : IntentCommand(
    context = context,
    intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$emailAddress")),
)
