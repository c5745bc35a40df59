/*
 * Shows the chat bot page in a WebView, with a loading dialog while it loads and a fallback view
 * with a reload button when loading fails. onViewCreated enables JavaScript and DOM storage,
 * attaches a ChatBotWebClient with this fragment as listener, and loads the URL from UrlUtils. The
 * client reports each finished page through onPageFinished, which hides the dialog and shows
 * either the WebView or the scroll fallback.
 */
package uk.co.zennevan.ziffit.help.chatbot

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import uk.co.zennevan.ziffit.databinding.FragmentChatBotBinding
import uk.co.zennevan.ziffit.extension.setupWithNavController
import uk.co.zennevan.ziffit.extension.trackScreen
import uk.co.zennevan.ziffit.util.UrlUtils
import uk.co.zennevan.ziffit.util.baseview.BaseFragmentWithBinding
import uk.co.zennevan.ziffit.widget.LoadingDialog

class ChatBotFragment : BaseFragmentWithBinding<FragmentChatBotBinding>(), ChatBotWebClient.ChatWebClientListener {

    /**
     * Created lazily on first use and then reused for the first load and every reload.
     */
    private val dialogLoading by lazy { LoadingDialog.create(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackScreen("ChatBot")
    }

    override fun setupViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentChatBotBinding.inflate(inflater, container, false)

    override fun onDestroyView() {
        // Stops any load still in progress before the view is destroyed.
        binding.webViewChatbot.stopLoading()
        super.onDestroyView()
    }

    override fun onPageFinished(didError: Boolean) {
        // A page can finish after the fragment is detached, and returning early keeps the dialog
        // and binding from being touched then.
        if (!isAdded) return
        dialogLoading.remove()
        if (didError) {
            binding.scrollChatBot.visibility = View.VISIBLE
            binding.webViewChatbot.visibility = View.GONE
        } else {
            binding.scrollChatBot.visibility = View.GONE
            binding.webViewChatbot.visibility = View.VISIBLE
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setupWithNavController(findNavController())

        dialogLoading.show()

        binding.webViewChatbot.settings.javaScriptEnabled = true
        binding.webViewChatbot.settings.domStorageEnabled = true
        binding.webViewChatbot.webViewClient = ChatBotWebClient(this)
        val url = UrlUtils.chatBotUrl()
        binding.webViewChatbot.loadUrl(url)

        // Shows the dialog again and reloads, and the next onPageFinished then picks which view is
        // visible.
        binding.buttonReloadChatbot.setOnClickListener {
            dialogLoading.show()
            binding.webViewChatbot.loadUrl(UrlUtils.chatBotUrl())
        }
    }
}
