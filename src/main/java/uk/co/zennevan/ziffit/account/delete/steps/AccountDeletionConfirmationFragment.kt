/*
 * Final step of account deletion, where the user enters their password to delete the account or
 * asks for a password reset. The screen uses the activity-scoped AccountDeletionViewModel. Each
 * button calls that view model, which returns LiveData of Resource. The fragment observes it with
 * the view lifecycle and maps Loading, Success and Error to progress indicators, a dialog, a
 * snackbar or navigation. During deletion both buttons are disabled while loading and re-enabled
 * once a result arrives, and success navigates to the deletion-success destination.
 */
package uk.co.zennevan.ziffit.account.delete.steps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.selbevel.designsystem.R as DesignSystemR

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.account.delete.AccountDeletionViewModel
import uk.co.zennevan.ziffit.data.util.Resource
import uk.co.zennevan.ziffit.databinding.FragmentAccountDeleteConfirmationBinding
import uk.co.zennevan.ziffit.extension.displayErrorSnackbar
import uk.co.zennevan.ziffit.extension.initLinkSecondaryStyle
import uk.co.zennevan.ziffit.extension.navigate
import uk.co.zennevan.ziffit.extension.setupWithNavController
import uk.co.zennevan.ziffit.util.baseview.BaseFragment
import uk.co.zennevan.ziffit.widget.LoadingDialog

class AccountDeletionConfirmationFragment :
    BaseFragment<AccountDeletionViewModel, FragmentAccountDeleteConfirmationBinding>(
        AccountDeletionViewModel::class.java
    ) {
    override val screenName = "Account deletion confirmation"

    /**
     * Created on first use, so the same LoadingDialog instance is shown on Loading and removed on
     * Success or Error.
     */
    private val dialogLoading by lazy { LoadingDialog.create(this) }

    override fun setupViewBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentAccountDeleteConfirmationBinding {
        return FragmentAccountDeleteConfirmationBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Assigns the instance scoped to the hosting activity, so its state outlives this fragment
        // and is shared with any fragment that obtains it the same way.
        viewModel = ViewModelProvider(requireActivity()).get(AccountDeletionViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setupWithNavController(findNavController())

        initUi()
    }

    private fun initUi() {
        binding.buttonForgot.initLinkSecondaryStyle(DesignSystemR.string.action_forgot_password)
        binding.buttonForgot.setOnClickListener {
            // Every click calls forgotPassword again and adds a new observer bound to
            // viewLifecycleOwner, which is dropped when the view is destroyed.
            viewModel.forgotPassword().observe(viewLifecycleOwner) { result ->
                when (result) {
                    is Resource.Loading -> {
                        binding.progressForgot.visibility = View.VISIBLE
                    }

                    is Resource.Success -> {
                        binding.progressForgot.visibility = View.GONE
                        showPasswordResetSuccessDialog()
                    }

                    is Resource.Error -> {
                        binding.progressForgot.visibility = View.GONE
                        displayErrorSnackbar(result.error)
                    }
                }
            }
        }

        binding.buttonDeleteAccount.setOnClickListener {
            // An invalid password shows the field's error and returns early, so no deletion
            // request is made.
            if (!binding.fieldPassword.hasValidInput()) {
                binding.fieldPassword.showInvalidInputError()
                return@setOnClickListener
            }
            deleteAccount()
        }
    }

    private fun deleteAccount() {
        // A null password input is sent as an empty string.
        viewModel.deleteAccount(binding.fieldPassword.input.orEmpty())
            .observe(viewLifecycleOwner) { result ->
                when (result) {
                    is Resource.Loading -> {
                        // Both buttons are disabled while the request runs, so neither a reset nor
                        // a second deletion can start meanwhile.
                        changeButtonsStateOnConfirmationScreen(false)
                        dialogLoading.show()
                    }

                    is Resource.Success -> {
                        // Buttons are re-enabled before navigating, so they are usable again if
                        // the user comes back to this screen.
                        changeButtonsStateOnConfirmationScreen(true)
                        dialogLoading.remove()
                        navigate(
                            AccountDeletionConfirmationFragmentDirections.actionDeletionConfirmationToDeletionSuccess()
                        )
                    }

                    is Resource.Error -> {
                        changeButtonsStateOnConfirmationScreen(true)
                        dialogLoading.remove()
                        displayErrorSnackbar(result.error)
                    }
                }
            }
    }

    private fun changeButtonsStateOnConfirmationScreen(isEnable: Boolean) {
        binding.buttonForgot.isEnabled = isEnable
        binding.buttonDeleteAccount.isEnabled = isEnable
    }

    private fun showPasswordResetSuccessDialog() {
        // The positive button has a null listener, so OK only dismisses the dialog.
        MaterialAlertDialogBuilder(requireContext()).setTitle(DesignSystemR.string.title_success)
            .setMessage(R.string.info_password_reset_success)
            .setPositiveButton(DesignSystemR.string.action_ok, null).show()
    }
}
