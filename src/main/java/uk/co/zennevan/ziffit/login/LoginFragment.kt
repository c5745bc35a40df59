/*
 * Runs the login screen. It checks the email and password fields, asks the view model to log in or
 * send a password reset, and shows each returned Resource state in the buttons and progress
 * indicators. Both actions observe the view model's result with viewLifecycleOwner and branch on
 * Loading, Success and Error. A successful login hands the user to the view model, sets RESULT_OK
 * on the host activity and finishes it. An error shows its message in a snackbar and falls back to
 * a generic network message.
 */
package uk.co.zennevan.ziffit.login

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.data.user.model.User
import uk.co.zennevan.ziffit.data.util.Resource
import uk.co.zennevan.ziffit.databinding.FragmentLoginBinding
import uk.co.zennevan.ziffit.extension.displayErrorSnackbar
import uk.co.zennevan.ziffit.extension.dismissKeyboard
import uk.co.zennevan.ziffit.extension.initLinkSecondaryStyle
import uk.co.zennevan.ziffit.extension.initLinkStyle
import uk.co.zennevan.ziffit.extension.navigate
import uk.co.zennevan.ziffit.extension.setupWithNavController
import uk.co.zennevan.ziffit.extension.trackScreen
import uk.co.zennevan.ziffit.field.ConfirmableFieldComponent
import uk.co.zennevan.ziffit.field.FieldComponent
import uk.co.zennevan.ziffit.util.announceForAccessibility
import uk.co.zennevan.ziffit.util.baseview.BaseFragment

/**
 * The LoginViewModel class passed to BaseFragment comes back as classVm, which onCreate uses to
 * look up the view model.
 */
class LoginFragment :
    BaseFragment<LoginViewModel, FragmentLoginBinding>(LoginViewModel::class.java) {

    override fun setupViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): FragmentLoginBinding {
        // Passing false leaves attaching the view to the fragment framework rather than adding it
        // to parent here.
        return FragmentLoginBinding.inflate(inflater, parent, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackScreen("Login")
        // Scoping to requireActivity() means any fragment of the same activity that asks for
        // LoginViewModel this way gets this same instance. That includes the register screen
        // reached from here.
        viewModel = ViewModelProvider(requireActivity()).get(classVm)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // No openable layout is set, so no drawer is tied to the toolbar. The fallback returning
        // false means an up action with nothing to go back to is left unhandled.
        val appBarConfiguration = AppBarConfiguration
            .Builder(findNavController().graph)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()
        binding.toolbar.setupWithNavController(findNavController(), appBarConfiguration)

        binding.buttonLogin.setOnClickListener {
            dismissKeyboard()
            login()
        }

        binding.buttonForgot.initLinkSecondaryStyle(R.string.action_forgot_password)
        binding.buttonForgot.setOnClickListener {
            dismissKeyboard()
            forgotPassword()
        }

        binding.buttonCreate.initLinkStyle(R.string.action_create_account)
        binding.buttonCreate.setOnClickListener {
            navigate(LoginFragmentDirections.actionLoginToRegister())
        }
    }

    private fun forgotPassword() {
        val email = binding.fieldEmail.getInput()
        // A reset needs only the email. Missing or blank input stops here with an inline error,
        // and no request is made.
        if (email == null || email.isBlank()) {
            binding.fieldEmail.showInvalidInputError(getString(R.string.error_email_required))
            return
        }

        viewModel.forgotPassword(email).observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Loading -> {
                    displayLoadingForgot(true)
                }
                is Resource.Success -> {
                    displayLoadingForgot(false)
                    MaterialAlertDialogBuilder(requireContext())
                        .setTitle(R.string.title_success)
                        .setMessage(R.string.info_password_reset_success)
                        .setPositiveButton(R.string.action_ok, null)
                        .show()
                }
                is Resource.Error -> {
                    displayLoadingForgot(false)
                    val message = it.error.message
                    // A null message goes straight to the generic text. A null return from
                    // displayErrorSnackbar is treated as the message not being shown, so the
                    // generic network text is shown in its place.
                    if (message == null || displayErrorSnackbar(message, 0) == null) {
                        displayErrorSnackbar(R.string.error_generic_network, 0)
                    }
                }
            }
        }
    }

    private fun login() {
        val fields = listOf<FieldComponent>(
            binding.fieldEmail,
            binding.fieldPassword
        )

        // This first pass checks every field rather than stopping at the first bad one, so all
        // invalid fields show their errors together. Valid fields are paired with their input.
        val inputs = fields.mapNotNull {
            if (it.hasValidInput()) return@mapNotNull Pair(it, it.getInput())
            it.showInvalidInputError()
            return@mapNotNull null
        }.mapNotNull {
            val field = it.first
            if (field !is ConfirmableFieldComponent) return@mapNotNull it
            if (field.hasConfirmationError()) {
                field.showInvalidInputError(getString(R.string.error_field_confirmation))
                return@mapNotNull null
            }
            return@mapNotNull it
        }.map { it.first.name to it.second }.toMap(HashMap())

        // A dropped field leaves the map smaller than the field list, for example 1 entry for 2
        // fields after a bad password, and login is not attempted.
        if (inputs.size != fields.size) return

        viewModel.login(inputs).observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Loading -> {
                    displayLoadingLogin(true)
                }
                is Resource.Success -> {
                    // The user is passed to the view model first. The activity then reports
                    // RESULT_OK to its caller and closes.
                    viewModel.onUserLoggedIn(it.data)
                    displayLoadingLogin(false)
                    requireActivity().setResult(Activity.RESULT_OK)
                    requireActivity().finish()
                }
                is Resource.Error -> {
                    displayLoadingLogin(false)
                    val message = it.error.message
                    if (message == null || displayErrorSnackbar(message, 0) == null) {
                        displayErrorSnackbar(R.string.error_generic_network, 0)
                    }
                }
            }
        }
    }

    /**
     * While loading, the label is blanked so the spinner shows alone, and the button stops taking
     * clicks so another tap cannot start a second request. Screen-reader users hear a loading
     * announcement.
     */
    private fun displayLoadingLogin(loading: Boolean) {
        if (loading) {
            binding.progressLogin.visibility = View.VISIBLE
            binding.buttonLogin.text = ""
            binding.buttonLogin.isClickable = false
            requireContext().announceForAccessibility(
                LoginFragment::class.java,
                R.string.content_desc_loading
            )
        } else {
            binding.progressLogin.visibility = View.GONE
            binding.buttonLogin.setText(R.string.action_login)
            binding.buttonLogin.isClickable = true
        }
    }

    private fun displayLoadingForgot(loading: Boolean) {
        if (loading) {
            binding.progressForgot.visibility = View.VISIBLE
            binding.buttonForgot.text = ""
            binding.buttonForgot.isClickable = false
            requireContext().announceForAccessibility(
                LoginFragment::class.java,
                R.string.content_desc_loading
            )
        } else {
            binding.progressForgot.visibility = View.GONE
            // This calls initLinkSecondaryStyle instead of plain setText, so the link styling from
            // onViewCreated is applied again along with the text.
            binding.buttonForgot.initLinkSecondaryStyle(R.string.action_forgot_password)
            binding.buttonForgot.isClickable = true
        }
    }
}
