package uk.co.zennevan.ziffit.scan

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.data.util.ZiffitRegion
import uk.co.zennevan.ziffit.databinding.DialogHelpScanBinding
import uk.co.zennevan.ziffit.extension.addClickableText
import uk.co.zennevan.ziffit.util.baseview.BaseBottomSheetDialog

/**
 * This is a bottom sheet dialog shown to display the tips on how to scan a barcode successfully.
 * The helpful tips contain a link to the help page.
 */
class HelpScanDialog: BaseBottomSheetDialog<DialogHelpScanBinding>() {

    override fun setupViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogHelpScanBinding {
        return DialogHelpScanBinding.inflate(inflater, container, false)
    }

    override fun getTheme(): Int = R.style.Theme_App_RoundedBottomSheet

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Expands the sheet when it is shown instead of opening it partly collapsed.
            expendDialogOnShow(this)
        }
    }

    /**
     * Send the result to target fragment, so that the fragment can handle the user's input
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Sent on every dismissal; the bundle is empty unless the help link was tapped, so the
        // listener must check KEY_NAVIGATE_TO_HELP rather than treat any result as a request for
        // help.
        setFragmentResult(REQUEST_KEY_HELP_RESULT, resultBundle)
    }

    /**
     * Reset to empty each time the dialog is created, so a swipe or back dismissal reports no
     * navigation.
     */
    private var resultBundle: Bundle = bundleOf()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Add click event to link text: helpful_tips_2
        val helpString = if (ZiffitRegion.acceptBooksOnly()) {
            getString(R.string.helpful_tips_2_books)
        } else {
            getString(R.string.helpful_tips_2)
        }
        // The result is set before dismiss so that onDismiss sends the navigation flag.
        binding.textHelpfulTips2.addClickableText(helpString, "help", onClick = {
            resultBundle = bundleOf(KEY_NAVIGATE_TO_HELP to true)
            // close the dialog
            dismiss()
        })
    }

    companion object {
        /**
         * Tag for this bottom sheet dialog
        */
        const val TAG = "HelpScanDialog.TAG"

        const val KEY_NAVIGATE_TO_HELP =
            "HelpScanDialog.KEY_NAVIGATE_TO_HELP"

        /**
         * This is the key for the response from this bottom sheet dialog,
         * and check out the value of [KEY_NAVIGATE_TO_HELP] from the result bundle
         */
        const val REQUEST_KEY_HELP_RESULT =
            "HelpScanDialog.REQUEST_KEY_ISBN_RESULT"
    }
}
