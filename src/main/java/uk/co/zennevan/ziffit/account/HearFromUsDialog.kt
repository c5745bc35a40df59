/*
 * A bottom sheet that asks the user to opt in to hearing from the app, sharing the activity-scoped
 * AccountViewModel with the account screens. "Yes please" records consent through
 * updateNewsletterConsentDataBackground(true) and then navigates up, while "Maybe later" only
 * navigates up. Whenever the dialog is dismissed, onDismiss asks the view model to run
 * checkForSavingExpiryDate. The header image is hidden on short windows and scaled down on wider
 * ones.
 */
package uk.co.zennevan.ziffit.account

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.databinding.DialogHearFromUsBinding
import uk.co.zennevan.ziffit.extension.applyImageScaleMatrix
import uk.co.zennevan.ziffit.extension.initLinkStyle
import uk.co.zennevan.ziffit.util.baseview.BaseBottomSheetDialog
import uk.co.zennevan.ziffit.util.WindowHeightSizeClass
import uk.co.zennevan.ziffit.util.WindowWidthSizeClass
import uk.co.zennevan.ziffit.util.getWindowSizeClass

class HearFromUsDialog : BaseBottomSheetDialog<DialogHearFromUsBinding>() {

    private lateinit var viewModel: AccountViewModel

    override fun getTheme(): Int {
        return R.style.Theme_App_RoundedBottomSheet
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoping to the activity makes the consent update go to the same view model the account
        // screens observe.
        viewModel = ViewModelProvider(requireActivity()).get(AccountViewModel::class.java)

    }

    override fun screenName(): String = "Hear From Us"

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        expendDialogOnShow(dialog)

        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // This runs after the base dismissal on every dismiss, however the sheet was closed.
        viewModel.checkForSavingExpiryDate()
    }

    override fun setupViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogHearFromUsBinding {
        return DialogHearFromUsBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Windows shorter than Medium drop the image to leave room for the buttons.
        if (requireContext().getWindowSizeClass().heightSizeClass < WindowHeightSizeClass.Medium) {
            binding.imageHearFromUs.isVisible = false
        } else {
            binding.imageHearFromUs.isVisible = true

            // Non-Compact widths scale the image to 0.3 and Compact widths to 0.5, both anchored
            // at the top centre.
            val heightFactor = when {
                requireContext().getWindowSizeClass().widthSizeClass > WindowWidthSizeClass.Compact -> 0.3f
                else -> 0.5f
            }
            binding.imageHearFromUs.applyImageScaleMatrix(
                scaleFactor = heightFactor,
                gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
            )
        }

        binding.buttonYesPlease.setOnClickListener {
            // Consent is sent before leaving, so it is recorded even though the sheet closes
            // straight away.
            viewModel.updateNewsletterConsentDataBackground(true)
            findNavController().navigateUp()
        }

        binding.buttonMaybeLater.initLinkStyle(R.string.action_maybe_later)
        binding.buttonMaybeLater.setOnClickListener {
            findNavController().navigateUp()
        }
    }
}
