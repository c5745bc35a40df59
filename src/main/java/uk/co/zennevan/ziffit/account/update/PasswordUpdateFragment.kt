/*
 * Lets the user change their password by validating three password fields on a button press and
 * sending the changed ones to the activity-scoped AccountViewModel. initUi records an empty
 * starting value for each field under its name string and wires the button. updatePassword filters
 * out unchanged fields, validates the rest and observes the result of changePassword. While that
 * result loads, a loading dialog shows; on success the fragment navigates up, and on failure it
 * shows a snackbar.
 */
package uk.co.zennevan.ziffit.account.update

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.belnovio.common.R
import uk.co.zennevan.ziffit.R as AppResources
import uk.co.zennevan.ziffit.account.AccountViewModel
import uk.co.zennevan.ziffit.data.util.Resource
import uk.co.zennevan.ziffit.databinding.FragmentPasswordUpdateBinding
import uk.co.zennevan.ziffit.extension.displayErrorSnackbar
import uk.co.zennevan.ziffit.extension.setupWithNavController
import uk.co.zennevan.ziffit.field.ConfirmableFieldComponent
import uk.co.zennevan.ziffit.field.FieldComponent
import uk.co.zennevan.ziffit.util.baseview.BaseFragment
import uk.co.zennevan.ziffit.util.exception.PasswordMatchingException
import uk.co.zennevan.ziffit.widget.LoadingDialog

class PasswordUpdateFragment :
    BaseFragment<AccountViewModel, FragmentPasswordUpdateBinding>(AccountViewModel::class.java) {

    private val dialogLoading by lazy {
        LoadingDialog.create(this)
    }
    override val screenName = "Update password"

    /**
     * Holds the starting value of each field, keyed by the field's name string. updatePassword
     * looks up it.name here, so a field counts as unchanged only when its name matches a stored
     * key and its input equals the stored value.
     */
    private val fieldsOriginalValues = hashMapOf<String, Any?>()

    private fun initUi() {
        binding.toolbar.setupWithNavController(findNavController())
        // Every field starts as empty, so any typed text counts as a change. The current-password
        // field is recorded under the field_password string.
        fieldsOriginalValues[getString(AppResources.string.field_password)] = ""
        binding.fieldNewPassword.addPasswordRegex()
        fieldsOriginalValues[getString(AppResources.string.field_new_password)] = ""
        binding.fieldPasswordConfirm.addPasswordRegex()
        fieldsOriginalValues[getString(AppResources.string.field_password_confirm)] = ""
        binding.buttonUpdateDetails.setOnClickListener {
            updatePassword()
        }
    }

    private fun updatePassword() {
        val fields: List<FieldComponent<String?>> =
            listOf(binding.fieldCurrentPassword, binding.fieldNewPassword, binding.fieldPasswordConfirm)

        // Only fields changed from their original values are validated and sent
        val fieldsToValidate = fields.filter {
            it.input != fieldsOriginalValues[it.name]
        }

        // filter runs the check on every edited field instead of stopping at the first failure, so
        // all bad fields show their errors at once.
        val validFields = fieldsToValidate.filter { field ->
            if (!field.hasValidInput()) {
                field.showInvalidInputError()
                false
            } else if (field is ConfirmableFieldComponent<*> && field.hasConfirmationError()) {
                field.showInvalidInputError(getString(R.string.error_field_generic))
                false
            } else {
                true
            }
        }

        val newValues = validFields.map { it.name to it.input }.toMap(HashMap<String, Any?>())
        // Any rejected field makes the map smaller than the list: two edited fields with one
        // failing gives 1 != 2, and nothing is sent. With no edits both are empty, and
        // changePassword is still called with an empty map.
        if (newValues.size != fieldsToValidate.size) return

        viewModel.changePassword(newValues).observe(viewLifecycleOwner) { response ->
            when (response) {
                is Resource.Success -> {
                    dialogLoading.remove()
                    findNavController().navigateUp()
                }
                is Resource.Error -> {
                    dialogLoading.remove()
                    // A mismatch reported by the request gets its own message instead of the
                    // error's own text.
                    if (response.error is PasswordMatchingException) {
                        displayErrorSnackbar(AppResources.string.error_passwords_not_match, 0)
                    } else {
                        displayErrorSnackbar(response.error)
                    }
                }
                is Resource.Loading -> dialogLoading.show()
            }
        }
    }

    override fun setupViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentPasswordUpdateBinding {
        return FragmentPasswordUpdateBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoping to the activity gives this fragment the same AccountViewModel instance as any
        // other fragment of that activity that asks the activity for it.
        viewModel = ViewModelProvider(requireActivity()).get(classVm)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
    }
}
