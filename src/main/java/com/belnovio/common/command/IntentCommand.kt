package com.belnovio.common.command

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import timber.log.Timber

/**
 * A [Command] that starts an activity for the given [Intent] in a new task.
 *
 * Like any [ActionCommand], it emits a [Command.Event] whenever [execute] is called. If no
 * activity can handle the intent, the error is only logged.
 */
abstract class IntentCommand protected constructor(context: Context, intent: Intent) : ActionCommand(
    action = fun() {
        try {
            // The new-task flag is needed because the context may not be an Activity.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            // A missing handler is only logged, and the event still reports executed true.
            Timber.d(e)
        }
    }
) {
    protected constructor(context: Context, action: String, uri: Uri) : this(
        context,
        Intent(action, uri)
    )
}
