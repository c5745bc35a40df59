/*
 * Shows a web page as a full navigation screen. The URL, the screen name and whether JavaScript
 * and DOM storage are on all come from navigation arguments. A WebViewClient shows a progress
 * screen when each page starts and hides it when the page finishes. A key listener lets the back
 * key step back through the page history before normal back handling, and any load still running
 * is stopped when the view is destroyed.
 */
package uk.co.zennevan.ziffit.util.webview

import android.annotation.SuppressLint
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
import uk.co.zennevan.ziffit.util.baseview.BaseFragmentWithBinding

class WebViewFragment : BaseFragmentWithBinding<FragmentWebViewBinding>() {

    private val args: WebViewFragmentArgs by navArgs()

    /**
     * The screen name given to the base class is whatever the navigation argument holds.
     */
    override val screenName: String
        get() = args.screenName

    override fun setupViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentWebViewBinding =
        FragmentWebViewBinding.inflate(inflater, container, false)

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.webContent.webViewClient = object : WebViewClient() {

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                // Visibility only changes while the lifecycle is at least STARTED; callbacks that
                // come while the fragment is stopped are ignored.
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
        // Only the key-up of BACK is consumed, and only when the web view has history to go back
        // to. In every other case the listener returns false, so the key goes on to normal
        // handling. For example, BACK on the first loaded page is not consumed here.
        binding.webContent.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                if (binding.webContent.canGoBack()) {
                    binding.webContent.goBack()
                    return@OnKeyListener true
                }
            }
            return@OnKeyListener false
        })


        binding.webContent.loadUrl(args.url)
        binding.webContent.settings.javaScriptEnabled = args.javascript
        binding.webContent.settings.javaScriptCanOpenWindowsAutomatically = false
        binding.webContent.settings.domStorageEnabled = args.domStorage
    }

    override fun onDestroyView() {
        // Stops any page still loading as the view goes away; this happens before the base class's
        // own teardown runs.
        binding.webContent.stopLoading()
        super.onDestroyView()
    }
}
