/*
 * Shows a web page in a dialog, with the toolbar title and the URL both taken from navigation
 * arguments. When the view is created, the toolbar is tied to the nav controller with a close icon
 * in place of the usual navigation icon. A WebViewClient then shows a progress screen when each
 * page starts and hides it when the page finishes. JavaScript and DOM storage are switched on, and
 * the URL is loaded last, so the client and settings are already set for the first request.
 */
package uk.co.zennevan.ziffit.util.webview

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import uk.co.zennevan.ziffit.databinding.DialogWebViewBinding
import uk.co.zennevan.ziffit.extension.setupWithNavController
import uk.co.zennevan.ziffit.util.baseview.BaseDialogWithBinding

class WebViewDialog : BaseDialogWithBinding<DialogWebViewBinding>() {

    private val args: WebViewDialogArgs by navArgs()

    override fun setupViewBinding(inflater: LayoutInflater, container: ViewGroup?): DialogWebViewBinding =
        DialogWebViewBinding.inflate(inflater, container, false)

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setupWithNavController(findNavController(), overrideNavIconAsClose = true)
        binding.toolbar.title = args.title

        binding.webContent.webViewClient = object : WebViewClient() {

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                // The progress screen only changes while the lifecycle is at least STARTED, so
                // page callbacks that arrive while the dialog is stopped leave it as it is.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    binding.progressScreen.visibility = View.VISIBLE
                }
            }

            override fun onPageFinished(view: WebView, url: String) {
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    binding.progressScreen.visibility = View.GONE
                }
            }
        }

        binding.webContent.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            // Scripts may run, but they may not open new windows on their own.
            javaScriptCanOpenWindowsAutomatically = false
        }

        binding.webContent
            .loadUrl(args.url)
    }
}
