/*
 * Records whether an error was reported while a page loaded and hands that flag to its listener
 * when the page finishes.
 */
package uk.co.zennevan.ziffit.help.chatbot

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class ChatBotWebClient(private val listener: ChatWebClientListener) : WebViewClient() {

    /**
     * Set by onReceivedError and cleared by each onLoadResource, so onPageFinished reports true
     * only if no resource load began after the last error.
     */
    private var didError = false

    override fun onLoadResource(view: WebView?, url: String?) {
        super.onLoadResource(view, url)
        didError = false
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        listener.onPageFinished(didError)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        didError = true
    }

    interface ChatWebClientListener {

        fun onPageFinished(didError: Boolean)

    }

}
