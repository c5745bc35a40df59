/*
 * Embeds an Android WebView in Compose through AndroidView, filling the width it is given.
 */
package com.selbevel.designsystem.components.templates.webview

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * Shows the page at [url] in a WebView that keeps its links inside itself. The page is loaded once,
 * when the view is created.
 */
@Composable
fun WebViewWrapper(
    modifier: Modifier = Modifier,
    url: String,
) {
    AndroidView(
        modifier = modifier.fillMaxWidth(),
        factory = { context ->
            WebView(context).apply {
                // Without a WebViewClient, WebView hands link taps to another app; a default
                // client keeps navigation inside this view.
                webViewClient = WebViewClient()
                loadUrl(url)
            }
        },
    )
}
