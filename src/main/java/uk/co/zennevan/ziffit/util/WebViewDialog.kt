/*
 * Shows the page at the url argument in a WebView inside a dialog, with the title argument on its
 * toolbar. onViewCreated wires the toolbar to the NavController, installs a page client that shows
 * the progress screen when a load starts and hides it when it ends, turns on JavaScript and DOM
 * storage, and only then starts the load.
 */
package uk.co.zennevan.ziffit.util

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

    override fun setupViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        DialogWebViewBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setupWithNavController(
            navController = findNavController(),
            setLogo = true
        )

        binding.toolbar.title = args.title

        // Visibility changes only while the lifecycle is at least STARTED. Callbacks that arrive
        // outside that state leave the progress screen as it was.
        binding.webContent.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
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
            javaScriptCanOpenWindowsAutomatically = false
        }

        // This runs last so the client and settings are already in place for the first page.
        binding.webContent.loadUrl(args.url)
    }
}
