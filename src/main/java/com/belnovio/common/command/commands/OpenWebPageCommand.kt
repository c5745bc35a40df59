package com.belnovio.common.command.commands

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.belnovio.common.command.IntentCommand

/**
 * A command that opens the specified URL in a web browser.
 */
class OpenWebPageCommand(
    context: Context,
    url: String,
) : IntentCommand(
    context = context,
    intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)),
)
