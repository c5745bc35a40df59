/*
 * Lets the user edit first name, last name and email, prefilled from the user held by the
 * activity-scoped AccountViewModel. onViewCreated wires the UI and observes that user, and each
 * successful value fills the fields through setFields, which also records their starting values.
 * On a button press, updatePersonalData sends only the changed fields, and only when every changed
 * field passes validation. It then observes the update result to show a loading dialog, navigate
 * up on success or show an error snackbar.
 */
package uk.co.zennevan.ziffit.account.update

import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.belnovio.common.R
import uk.co.zennevan.ziffit.R as AppResources
import uk.co.zennevan.ziffit.account.AccountViewModel
import uk.co.zennevan.ziffit.data.user.model.User
import uk.co.zennevan.ziffit.data.util.Resource
import uk.co.zennevan.ziffit.databinding.FragmentPersonalDetailsUpdateBinding
import uk.co.zennevan.ziffit.extension.displayErrorSnackbar
import uk.co.zennevan.ziffit.extension.setupWithNavController
import uk.co.zennevan.ziffit.field.ConfirmableFieldComponent
import uk.co.zennevan.ziffit.field.FieldComponent
import uk.co.zennevan.ziffit.util.baseview.BaseFragment
import uk.co.zennevan.ziffit.widget.LoadingDialog

class PersonalDetailsUpdateFragment :
    BaseFragment<AccountViewModel, FragmentPersonalDetailsUpdateBinding>(AccountViewModel::class.java) {

    private val dialogLoading by lazy {
        LoadingDialog.create(this)
    }
    override val screenName = "Update Personal Details"

    /**
     * Only setFields fills this map, so until the user has loaded, every key is missing. A lookup
     * then returns null, and any field whose input is not null counts as changed.
     */
    private val fieldsOriginalValues = hashMapOf<String, Any?>()

    private fun initUi() {
        binding.toolbar.setupWithNavController(findNavController())
        // Email input is checked against the platform's email address pattern. The name fields get
        // no pattern here.
        binding.fieldEmail.setRegex(Patterns.EMAIL_ADDRESS.toRegex())
        binding.buttonUpdateDetails.setOnClickListener {
            updatePersonalData()
        }
    }

    private fun setFields(user: User) {
        binding.fieldFirstName.input = user.firstName
        // The original value is read back from the field after assignment rather than taken from
        // user. That way, the later comparison uses the same value the field's input returns.
        fieldsOriginalValues[getString(AppResources.string.field_first_name)] =
            binding.fieldFirstName.input
        binding.fieldLastName.input = user.lastName
        fieldsOriginalValues[getString(AppResources.string.field_last_name)] =
            binding.fieldLastName.input
        binding.fieldEmail.input = user.email
        fieldsOriginalValues[getString(AppResources.string.field_email)] = binding.fieldEmail.input
    }

    private fun updatePersonalData() {
        val fields: List<FieldComponent<String?>> =
            listOf(binding.fieldFirstName, binding.fieldLastName, binding.fieldEmail)

        // Only fields changed from their original values are validated and sent
        val fieldsToValidate = fields.filter {
            it.input != fieldsOriginalValues[it.name]
        }

        // Every edited field is checked, not just up to the first failure, so all invalid fields
        // show their errors together.
        val validFields = fieldsToValidate.filter { field ->
            if (!field.hasValidInput()) {
                field.showInvalidInputError()
                false
            } else if (field is ConfirmableFieldComponent<*> && field.hasConfirmationError()) {
                // A field that passes its own check but fails its confirmation gets the
                // confirmation error text.
                field.showInvalidInputError(getString(R.string.error_field_confirmation))
                false
            } else {
                true
            }
        }

        val newValues = validFields.map { it.name to it.input }.toMap(HashMap<String, Any?>())
        // Suppose only the email was edited and it fails the pattern: fieldsToValidate has 1 entry
        // and newValues has 0, so the method returns without a request.
        if (newValues.size != fieldsToValidate.size) return

        viewModel.updatePersonalData(newValues).observe(viewLifecycleOwner) { response ->
            when (response) {
                is Resource.Success -> {
                    dialogLoading.remove()
                    findNavController().navigateUp()
                }
                is Resource.Error -> {
                    dialogLoading.remove()
                    displayErrorSnackbar(response.error)
                }
                is Resource.Loading -> dialogLoading.show()
            }
        }
    }

    override fun setupViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentPersonalDetailsUpdateBinding {
        return FragmentPersonalDetailsUpdateBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to the activity, so this fragment reads the same user data as
        // other fragments of that activity that use the activity-scoped AccountViewModel.
        viewModel = ViewModelProvider(requireActivity()).get(classVm)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
        // Every Success refills the fields and resets the recorded originals, so a newly delivered
        // user replaces unsent edits. A Success with null data leaves the fields untouched.
        viewModel.user.observe(viewLifecycleOwner) { response ->
            when (response) {
                is Resource.Success -> {
                    dialogLoading.remove()
                    response.data?.let(::setFields)
                }
                is Resource.Error -> {
                    dialogLoading.remove()
                    displayErrorSnackbar(response.error)
                }
                is Resource.Loading -> dialogLoading.show()
            }
        }
    }
}
