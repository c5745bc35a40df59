/*
 * Offers two ways to reach support: a chat button that asks the grandparent fragment to open chat,
 * and an email button that opens an email app with a prefilled message. The address depends on
 * whether the region is US, and the body embeds app and device details read from Build fields. If
 * no app can handle the email intent, an error snackbar is shown instead.
 */
package uk.co.zennevan.ziffit.help.contactus

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.analytics.TrackingManager
import uk.co.zennevan.ziffit.data.util.ZiffitRegion
import uk.co.zennevan.ziffit.databinding.FragmentContactUsBinding
import uk.co.zennevan.ziffit.extension.displayErrorSnackbar
import uk.co.zennevan.ziffit.extension.trackScreen
import uk.co.zennevan.ziffit.help.OnNavigateToChatListener
import uk.co.zennevan.ziffit.util.baseview.BaseFragmentWithBinding

class ContactUsFragment : BaseFragmentWithBinding<FragmentContactUsBinding>() {

    private val trackingManager = TrackingManager.getInstance()

    /**
     * Returns one line per field, with the shared indent removed by trimIndent; the app version
     * line is fixed text.
     */
    private fun buildDeviceDetailsParametersForEmailBody(): String {
        return """
        App Version: 5.9.1 (#13405)
        Device: ${Build.DEVICE}
        Model (and Product): ${Build.MODEL} (${Build.PRODUCT})
        OS Version: ${Build.VERSION.RELEASE}
        OS API Level: ${Build.VERSION.SDK_INT}
    """.trimIndent()
    }

    private fun getEmailIntent(emailAddress: String, subject: String, body: String): Intent {
        return Intent(Intent.ACTION_SENDTO).apply {
            // Subject and body are URI-encoded so that spaces, newlines and ampersands survive in
            // the mailto query, and ACTION_SENDTO with a mailto URI targets email apps.
            data = Uri.parse("mailto:$emailAddress?subject=${Uri.encode(subject)}&body=${Uri.encode(body)}")
        }
    }

    override fun setupViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentContactUsBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackScreen("ContactUs")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.buttonChatToUs.setOnClickListener {
            // Looks two levels up, so this fragment must sit inside a child of the fragment that
            // implements OnNavigateToChatListener; otherwise the click throws.
            val holdingFragment = parentFragment?.parentFragment
            if (holdingFragment != null && holdingFragment is OnNavigateToChatListener) {
                holdingFragment.onNavigateToChat()
            } else {
                throw IllegalStateException("Parent fragment does not exists or implement OnNavigateToChatListener")
            }
        }

        binding.buttonEmail.setOnClickListener {
            trackingManager.trackButton("EmailUsButton", "ContactUs")
            val email = if (ZiffitRegion.isRegionUS()) EMAIL_US else EMAIL
            val subject = getString(R.string.email_subject)
            // The device details fill the format argument of the email_body string resource.
            val body = getString(R.string.email_body, buildDeviceDetailsParametersForEmailBody())
            val emailIntent = getEmailIntent(email, subject, body)
            try {
                startActivity(emailIntent)
            } catch (e: ActivityNotFoundException) {
                displayErrorSnackbar(R.string.error_intent_email, 0)
            }
        }
    }

    companion object {
        private const val EMAIL = "support@shop.example"
        private const val EMAIL_US = "support-us@shop.example"
    }
}
