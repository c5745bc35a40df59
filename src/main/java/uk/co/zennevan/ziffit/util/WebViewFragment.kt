/*
 * Loads the url argument into a WebView whose JavaScript and DOM storage follow the javascript and
 * domStorage arguments, and reports the screenName argument when the fragment is created. A page
 * client toggles the progress screen around each load, only while the lifecycle is at least
 * STARTED. A key listener sends the back key through the page history first. onDestroyView stops
 * loading before the base class tears the view down.
 */
package uk.co.zennevan.ziffit.util

import android.graphics.Bitmap
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.navArgs
import uk.co.zennevan.ziffit.databinding.FragmentWebViewBinding
import uk.co.zennevan.ziffit.extension.trackScreen
import uk.co.zennevan.ziffit.util.baseview.BaseFragmentWithBinding

class WebViewFragment : BaseFragmentWithBinding<FragmentWebViewBinding>() {

    private val args: WebViewFragmentArgs by navArgs()

    override fun setupViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentWebViewBinding =
        FragmentWebViewBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is called in onCreate, not onViewCreated, so it fires once per fragment instance
        // and not again when only the view is recreated.
        trackScreen(screenName = args.screenName)
    }

    override fun onDestroyView() {
        binding.webContent.stopLoading() // Stop any pending load once the view goes away.
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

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
        // When the back key is released and there is history, the WebView steps back and consumes
        // the event. Otherwise it returns false, so the key reaches normal back handling and the
        // user leaves from the first page.
        binding.webContent.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && binding.webContent.canGoBack()) {
                binding.webContent.goBack()
                true
            } else {
                false
            }
        }
        binding.webContent.loadUrl(args.url)
        binding.webContent.settings.javaScriptEnabled = args.javascript
        binding.webContent.settings.javaScriptCanOpenWindowsAutomatically = false
        binding.webContent.settings.domStorageEnabled = args.domStorage
    }

    companion object {

        /**
         * Puts args into the arguments bundle, which is where navArgs reads them from.
         */
        fun newInstance(args: WebViewFragmentArgs) = WebViewFragment().apply { arguments = args.toBundle() }
    }
}
