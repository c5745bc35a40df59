package com.belnovio.common.command.commands.factory

import android.content.Context

import com.belnovio.common.command.commands.ComposeEmailCommand

/**
 * Factory class responsible for creating instances of [ComposeEmailCommand].
 *
 * @property context The Android context used to initialize the commands.
 */
class ComposeEmailCommandFactory(private val context: Context) {

    /**
     * Creates a [ComposeEmailCommand] using the given email address.
     *
     * @param emailAddress The recipient's email address.
     * @return A [ComposeEmailCommand] instance configured with the provided context and email address.
     */
    fun create(emailAddress: String): ComposeEmailCommand =
        ComposeEmailCommand(context, emailAddress)
}
