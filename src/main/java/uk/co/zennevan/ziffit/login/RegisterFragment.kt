/*
 * Runs the account sign-up screen: it sets up the form fields, checks every field locally, then
 * sends the values to the shared LoginViewModel and reacts to the loading, success or error states
 * it returns. The address field can open another activity, and its result comes back through a
 * launcher that remembers which field asked. Errors appear in a banner. On success the host
 * activity finishes with RESULT_OK. The consent checkbox is shown or hidden by a LiveData from the
 * view model, and its text links to the privacy policy screen.
 */
package uk.co.zennevan.ziffit.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration

import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.data.util.Resource
import uk.co.zennevan.ziffit.databinding.FragmentRegisterBinding
import uk.co.zennevan.ziffit.extension.addClickableLink
import uk.co.zennevan.ziffit.extension.addClickableText
import uk.co.zennevan.ziffit.extension.dismissKeyboard
import uk.co.zennevan.ziffit.extension.initLinkStyle
import uk.co.zennevan.ziffit.extension.navigate
import uk.co.zennevan.ziffit.extension.setupWithNavController
import uk.co.zennevan.ziffit.extension.trackScreen
import uk.co.zennevan.ziffit.field.ConfirmableFieldComponent
import uk.co.zennevan.ziffit.field.FieldComponent
import uk.co.zennevan.ziffit.util.EspressoIdlingResource
import uk.co.zennevan.ziffit.util.PasswordMatchingException
import uk.co.zennevan.ziffit.util.UrlUtils
import uk.co.zennevan.ziffit.util.announceForAccessibility
import uk.co.zennevan.ziffit.util.baseview.BaseFragment
import uk.co.zennevan.ziffit.widget.BannerView

class RegisterFragment : BaseFragment<LoginViewModel, FragmentRegisterBinding>(LoginViewModel::class.java) {

    // Field that started an activity and waits for its result
    private var fieldForResult: FieldComponent<*>? = null

    /**
     * This is registered in a property initializer so it exists before the fragment is started, as
     * the AndroidX result API requires. fieldForResult is not saved in state, so if a result
     * arrives while it is null, such as after the fragment is recreated, the user sees a generic
     * error instead.
     */
    private val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (fieldForResult == null) {
                displayErrorBanner(R.string.error_generic)
            } else {
                fieldForResult?.handleActivityResult(result.resultCode, result.data)
                // This is cleared after delivery so a later result cannot reach a field that did
                // not ask for it.
                fieldForResult = null
            }
        }

    /**
     * Display the Banner to inform user of an error
     * @param messageId String resource of the message to display in the banner
     */
    private fun displayErrorBanner(@StringRes messageId: Int) {
        displayErrorBanner(message = getString(messageId))
    }

    /**
     * Reuses the single banner view, so each call replaces the previous error. The close action
     * only hides the banner.
     */
    private fun displayErrorBanner(message: String) {
        binding.banner.configure(
            style = BannerView.Style.Error,
            title = getString(R.string.error_title_hard),
            message = message,
            actionText = getString(R.string.action_close),
            onAction = {
                it.hide()
            },
        )
        binding.banner.show()
    }

    /** This method creates the ViewBinding instance for this fragment. */
    override fun setupViewBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentRegisterBinding.inflate(inflater, container, false)

    /**
     * The password and confirmation fields get the same rules. Birthday is the only field made
     * optional here.
     */
    private fun configureFields() {
        binding.fieldEmail.setRegex(Patterns.EMAIL_ADDRESS.toRegex())

        binding.fieldPassword.addPasswordRegex()

        binding.fieldPasswordConfirm.addPasswordRegex()

        // The field is stored before launching so the launcher callback knows where to send the
        // result.
        binding.fieldAddress.setAddressCallback { field, intent ->
            fieldForResult = field
            activityLauncher.launch(intent)
        }

        binding.fieldBirthday.addBirthdayRegex()
        binding.fieldBirthday.setMandatory(false)
    }

    /**
     * Reads all seven fields, and each tap starts a new request with a new observer.
     */
    private fun createAccount() {
        val fields = listOf(
            binding.fieldFirstName,
            binding.fieldLastName,
            binding.fieldEmail,
            binding.fieldPassword,
            binding.fieldPasswordConfirm,
            binding.fieldAddress,
            binding.fieldBirthday,
        )

        // Validate fields and collect error states to display
        val validFields = fields
            .mapNotNull { field ->
                when {
                    // Input checks come before the confirmation check, so a field with bad input
                    // shows only the input error. mapNotNull visits every field, so all failing
                    // fields show their errors at once.
                    !field.hasValidInput() -> {
                        field.showInvalidInputError()
                        null
                    }

                    field is ConfirmableFieldComponent && field.hasConfirmationError() -> {
                        field.showInvalidInputError(message = getString(R.string.error_field_confirmation))
                        null
                    }

                    else -> {
                        field
                    }
                }
            }

        // The form continues only when this map holds all seven entries. For example, if email and
        // password fail, five entries remain and the method returns. Because the map is keyed by
        // name, two fields with the same name would also leave fewer than seven entries.
        val validations: Map<String, Any?> = validFields.associateTo(HashMap()) { field ->
            field.name to field.getInput()
        }

        // Only proceed if all fields are valid
        if (validations.size != fields.size) return

        // The counter goes up only after validation passes. It goes down on Success or Error but
        // not on Loading, so Espresso waits until the request has finished.
        EspressoIdlingResource.increment()

        // The box is an opt-out (label_consent), so a ticked box sends isConsentAccepted = false
        // and an unticked one sends true.
        val consentGiven = !binding.checkBoxConsent.isChecked

        // isConsentViewShown sends whether the checkbox is currently visible, as set by
        // runConsentExperiment.
        val liveData = viewModel.createAccount(
            values = validations,
            isConsentAccepted = consentGiven,
            isConsentViewShown = binding.checkBoxConsent.isVisible,
        )

        liveData.observe(viewLifecycleOwner) { resource ->
            when (resource) {
                is Resource.Success -> {
                    displayLoadingCreate(false)
                    Toast.makeText(requireContext(), R.string.account_created, Toast.LENGTH_LONG).show()
                    // The user is passed on only when the success result carries data. The
                    // activity finishes and sets RESULT_OK either way.
                    resource.data?.let { user ->
                        viewModel.onUserRegistered(user)
                    }
                    requireActivity().setResult(Activity.RESULT_OK)
                    requireActivity().finish()
                    EspressoIdlingResource.decrement()
                }

                is Resource.Error -> {
                    displayLoadingCreate(false)

                    // A password mismatch from the server gets its own message. Other errors show
                    // their own message, or a generic network message when that is null.
                    if (resource.error is PasswordMatchingException) {
                        displayErrorBanner(R.string.error_passwords_not_match)
                    } else {
                        resource.error.message?.let { displayErrorBanner(it) } ?: displayErrorBanner(R.string.error_generic_network)
                    }

                    EspressoIdlingResource.decrement()
                }

                is Resource.Loading -> displayLoadingCreate(true)
            }
        }
    }

    /**
     * While loading, the button text is cleared and clicks are turned off, so repeated taps cannot
     * start a second request. Only the loading state is announced to accessibility services.
     */
    private fun displayLoadingCreate(isLoading: Boolean) {
        if (isLoading) {
            binding.progressCreate.isVisible = true
            binding.buttonCreate.text = ""
            binding.buttonCreate.isClickable = false

            requireContext().announceForAccessibility(
                tag = RegisterFragment::class.java,
                message = R.string.content_desc_loading,
            )
        } else {
            binding.progressCreate.isVisible = false
            binding.buttonCreate.text = getString(R.string.action_create_account)
            binding.buttonCreate.isClickable = true
        }
    }

    private fun runConsentExperiment() {
        // The checkbox becomes visible when isConsentCheckboxShown is true, and is removed from
        // the layout when it is false.
        viewModel.isConsentCheckboxShown.observe(viewLifecycleOwner) { isShown ->
            if (isShown) {
                binding.checkBoxConsent.visibility = View.VISIBLE
            } else {
                binding.checkBoxConsent.visibility = View.GONE
            }
        }

        // The checkbox can be toggled by tapping it.
        binding.checkBoxConsent.isClickable = true
    }

    /**
     * The view model is taken from the activity's provider, so other fragments in the same
     * activity share this LoginViewModel instance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        trackScreen("Register")

        viewModel = ViewModelProvider(requireActivity()).get(classVm)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With an empty set of top-level destinations, the toolbar always shows Up. When the nav
        // controller cannot go back any further, the fallback finishes the activity, and returning
        // true marks Up as handled.
        val appBarConfiguration = AppBarConfiguration.Builder(emptySet())
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener {
                requireActivity().finish()
                return@setFallbackOnNavigateUpListener true
            }
            .build()
        binding.toolbar.setupWithNavController(
            navController = findNavController(),
            configuration = appBarConfiguration,
        )

        // The same handler is used by the consent checkbox link and the privacy policy text, so
        // both open the same screen with the same title and URL.
        val privacyPolicyOnClick = { _: View ->
            navigate(
                RegisterFragmentDirections.actionRegisterToPrivacyPolicy(
                    getString(R.string.title_privacy),
                    UrlUtils.getPrivacyPolicyUrl(),
                ),
            )
        }

        binding.checkBoxConsent.addClickableLink(
            initialText = getString(R.string.label_consent),
            targetText = getString(R.string.label_privacy_notice),
            onClick = privacyPolicyOnClick,
        )

        runConsentExperiment()

        binding.buttonLogin.initLinkStyle(R.string.action_login)
        binding.buttonLogin.setOnClickListener {
            navigate(RegisterFragmentDirections.actionRegisterToLogin())
        }

        binding.buttonCreate.setOnClickListener {
            dismissKeyboard()
            createAccount()
        }

        binding.textViewPrivacyPolicy.addClickableText(
            initialText = getString(R.string.label_privacy_policy),
            targetText = getString(R.string.label_privacy_policy_link_phrase),
            onClick = privacyPolicyOnClick,
        )

        // The fields are set up last, after the click listeners. Any earlier form input is
        // rejected by the validation in createAccount.
        configureFields()
    }
}
