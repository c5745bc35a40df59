/*
 * Shows a bottom sheet asking the user to rate the app, and decides through shouldShow whether it
 * should appear at all. Showing the view stamps the current date and the value 3018405 into
 * PreferenceManager, and shouldShow reads those same two preferences, so showing the sheet is what
 * holds back later showings. Both buttons record the choice through TrackingManager and pop the
 * sheet; the rate button first tries to open the store listing.
 */
package uk.co.zennevan.ziffit.widget

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import java.util.Date
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.analytics.TrackingManager
import uk.co.zennevan.ziffit.databinding.DialogRatingsBinding
import uk.co.zennevan.ziffit.extension.initLinkStyle
import uk.co.zennevan.ziffit.extension.isOlderThan
import uk.co.zennevan.ziffit.util.baseview.BaseBottomSheetDialog
import uk.co.zennevan.ziffit.util.manager.PreferenceManager

class RatingsDialog : BaseBottomSheetDialog<DialogRatingsBinding>() {

    /**
     * Assigned in onCreate, which runs before onViewCreated reads and writes it.
     */
    private lateinit var preferenceManager: PreferenceManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        preferenceManager = PreferenceManager.getInstance(requireContext())
    }

    /**
     * Runs on every dismissal, whichever button or gesture closed the sheet, so a listener for
     * REQUEST_KEY gets one signal, carrying an empty bundle.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        setFragmentResult(REQUEST_KEY, bundleOf())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Written as soon as the view exists, not on a button press, so closing the sheet without
        // choosing still counts as having seen the prompt.
        preferenceManager.ratingDate = Date()
        preferenceManager.ratingVersion = 3018405

        binding.buttonNo.initLinkStyle(R.string.action_no)

        binding.buttonNo.setOnClickListener {
            TrackingManager.getInstance().trackRatingsAction(false)
            findNavController().popBackStack()
        }

        binding.buttonRate.setOnClickListener {
            TrackingManager.getInstance().trackRatingsAction(true)
            openGooglePlay()
            findNavController().popBackStack()
        }
    }

    /**
     * The intent is limited to the store package, and an ActivityNotFoundException when nothing
     * there can take the link is swallowed, so the rate button still pops the sheet afterwards.
     */
    private fun openGooglePlay() {
        Intent(Intent.ACTION_VIEW).apply {
            val playUrl = "https://play.google.com/store/apps/details?id=uk.co.zennevan.ziffit"
            data = Uri.parse(playUrl)
            setPackage("com.android.vending")
            try {
                startActivity(this)
            } catch (e: ActivityNotFoundException) {
                // No store app can handle the link; the sheet still closes.
            }
        }
    }

    override fun setupViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogRatingsBinding = DialogRatingsBinding.inflate(inflater, container, false)

    override fun screenName(): String = "Ratings"

    override fun getTheme(): Int = R.style.Theme_App_BottomSheet

    companion object {

        const val REQUEST_KEY = "RatingsDialog.REQUEST_KEY"

        // 1 week
        @VisibleForTesting
        internal const val MAX_RATING_AGE = 604800000L

        /**
         * Returns false once the stored ratingVersion is at least 3018405. Otherwise it returns
         * true when no ratingDate was stored, and else whatever isOlderThan reports for
         * MAX_RATING_AGE milliseconds. For example, a stored version of 0 with no date gives true.
         */
        fun shouldShow(context: Context): Boolean {
            val preferenceManager = PreferenceManager.getInstance(context)
            return if (3018405 <= preferenceManager.ratingVersion) {
                // Do not show as they've already seen for this version
                false
            } else {
                preferenceManager.ratingDate?.isOlderThan(maxAgeMs = MAX_RATING_AGE)
                    ?: true // If ratingDate is null, should show as undefined
            }
        }
    }
}
