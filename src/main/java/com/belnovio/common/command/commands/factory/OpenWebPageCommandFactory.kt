package com.belnovio.common.command.commands.factory

import android.content.Context

import com.belnovio.common.command.commands.OpenWebPageCommand

/**
 * Factory class responsible for creating instances of [OpenWebPageCommand].
 *
 * This class encapsulates the logic of constructing a command with the provided [Context] and URL.
 *
 * @property context The Android context used to initialize the commands.
 */
class OpenWebPageCommandFactory(private val context: Context) {

    /**
     * Creates a new [OpenWebPageCommand] for the specified [url] string.
     *
     * @param url The target web URL to be opened.
     * @return A new instance of [OpenWebPageCommand].
     */
    fun create(url: String): OpenWebPageCommand =
        OpenWebPageCommand(context, url)
}
