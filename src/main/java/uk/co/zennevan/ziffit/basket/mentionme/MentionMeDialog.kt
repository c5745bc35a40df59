/*
 * Shows a web page from the navigation arguments inside a dialog, with the title and tracked
 * screen name chosen by the URL type. The fullScreen flag from the base class switches between two
 * layouts: the toolbar icon, app-bar lifting and bottom close button all change with it. Page-load
 * callbacks show and hide a progress view, and the back key walks the web history before leaving
 * the dialog. Every link the page opens goes through handleCustomUrls, which either consumes it
 * (closing the dialog or launching mail, WhatsApp or Messenger) or lets the WebView load it.
 */
package uk.co.zennevan.ziffit.basket.mentionme

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.databinding.DialogWebViewBinding
import uk.co.zennevan.ziffit.extension.displayErrorSnackbar
import uk.co.zennevan.ziffit.extension.initLinkStyle
import uk.co.zennevan.ziffit.extension.setupWithNavController
import uk.co.zennevan.ziffit.extension.trackScreen
import uk.co.zennevan.ziffit.util.baseview.BaseDialogWithBinding
import uk.co.zennevan.ziffit.util.error.LogCenter

class MentionMeDialog : BaseDialogWithBinding<DialogWebViewBinding>() {

    private val args: MentionMeDialogArgs by navArgs()

    override fun setupViewBinding(inflater: LayoutInflater, container: ViewGroup?): DialogWebViewBinding {
        return DialogWebViewBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tracking happens in onCreate rather than onViewCreated, so recreating only the view does
        // not log the screen again.
        when (args.urlType) {
            MentionMeUrlType.REFERRER -> trackScreen("Referrer web view")
            MentionMeUrlType.REFEREE -> trackScreen("Referee web view")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // In full-screen mode the navigation icon is hidden; otherwise it appears as a close icon.
        binding.toolbar
            .setupWithNavController(findNavController(), overrideHideNavIcon = fullScreen, overrideNavIconAsClose = !fullScreen)

        when (args.urlType) {
            MentionMeUrlType.REFERRER -> binding.toolbar.setTitle(R.string.title_referrer)
            MentionMeUrlType.REFEREE -> binding.toolbar.setTitle(R.string.title_referee)
        }

        if (fullScreen) {
            binding.appBar.isLiftOnScroll = false
        } else {
            // Outside full-screen mode the app bar lifts on scroll and starts unlifted.
            binding.appBar.isLiftOnScroll = true
            binding.appBar.setLifted(false)
        }

        if (fullScreen) {
            binding.linearBottomButtonBar.visibility = View.GONE
        } else {
            binding.linearBottomButtonBar.visibility = View.VISIBLE
            binding.buttonClose.initLinkStyle(com.selbevel.designsystem.R.string.action_close)
            // The close button navigates up, the same as the toolbar's close icon.
            binding.buttonClose.setOnClickListener {
                findNavController().navigateUp()
            }
        }

        binding.webContent.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                // WebView callbacks can arrive after the dialog has stopped, so the progress view
                // is only changed while the lifecycle is at least STARTED.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    binding.progressScreen.visibility = View.GONE
                }
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    binding.progressScreen.visibility = View.VISIBLE
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // Returning true cancels the WebView's own load; false lets the URL load inside
                // the dialog.
                return handleCustomUrls(request.url.toString())
            }
        }

        // Only the back key's release is consumed, and only when there is web history; otherwise
        // false leaves the key to the dialog's default back handling.
        binding.webContent.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK &&
                event.action == KeyEvent.ACTION_UP &&
                binding.webContent.canGoBack()
            ) {
                binding.webContent.goBack()
                return@setOnKeyListener true
            }

            return@setOnKeyListener false
        }

        binding.webContent.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            // Scripts and DOM storage are available to the page, but scripts cannot open new
            // windows without a user gesture.
            javaScriptCanOpenWindowsAutomatically = false
        }

        binding.webContent.loadUrl(args.url)
    }

    /**
     * Listen for emails, whatsapp etc
     */
    private fun handleCustomUrls(url: String): Boolean {
        // Prefixes are checked in order and the first match consumes the URL. For example, a
        // "mailto:" link skips the intent check and opens a mail app.
        if (url.startsWith(INTENT_SCHEME)) {
            // Intent URLs are not launched; they only close the dialog.
            findNavController().navigateUp() // Dismiss modal
            return true
        }

        if (url.startsWith(MAIL_SCHEME)) {
            // ACTION_SENDTO with the full mailto URI targets mail apps; if none is installed, a
            // snackbar replaces the crash.
            val sendTo = Intent(Intent.ACTION_SENDTO)
            sendTo.data = Uri.parse(url)
            try {
                startActivity(sendTo)
            } catch (exception: ActivityNotFoundException) {
                displayErrorSnackbar(binding.coordinator, R.string.error_intent_email, 0)
            }
            return true
        }

        if (url.startsWith(WHATSAPP_SCHEME)) {
            openExternalApp(
                url = url,
                packageName = "com.whatsapp",
                appNotFoundRes = R.string.error_no_whatsapp,
                openErrorRes = R.string.error_cant_open_whatsapp
            )
            return true
        }

        if (url.startsWith(MESSENGER_SCHEME)) {
            openExternalApp(
                url = url,
                packageName = "com.facebook.orca",
                appNotFoundRes = R.string.error_no_messenger,
                openErrorRes = R.string.error_cant_open_messenger
            )
            return true
        }

        // Any other URL, such as a normal https link, loads in the WebView.
        return false
    }

    private fun openExternalApp(url: String, packageName: String, appNotFoundRes: Int, openErrorRes: Int) {
        // getPackageInfo throws NameNotFoundException when the package is absent, which gives the
        // app-not-found message. If the app is installed but cannot handle the URL, the error is
        // logged and the open-error message is shown. Neither exception leaves this method.
        try {
            requireContext().packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            startActivity(intent)
        } catch (exception: PackageManager.NameNotFoundException) {
            displayErrorSnackbar(binding.coordinator, appNotFoundRes, 0)
        } catch (exception: ActivityNotFoundException) {
            LogCenter.logError(exception)
            displayErrorSnackbar(binding.coordinator, openErrorRes, 0)
        }
    }

    /**
     * Chooses the toolbar title and the tracked screen name.
     */
    enum class MentionMeUrlType {
        REFEREE,
        REFERRER
    }

    companion object {
        /**
         * Matched with case-sensitive startsWith against the full URL.
         */
        private const val INTENT_SCHEME = "intent://"
        private const val MAIL_SCHEME = "mailto:"
        private const val WHATSAPP_SCHEME = "whatsapp://"
        private const val MESSENGER_SCHEME = "fb-messenger://"
    }
}
