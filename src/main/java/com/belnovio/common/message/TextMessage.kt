package com.belnovio.common.message

/**
 * Represents text that can be displayed in the UI, decoupled from Android framework.
 * This is used to pass text content from ViewModels to UI layers without requiring
 * Android context or resources.
 */
sealed class TextMessage
