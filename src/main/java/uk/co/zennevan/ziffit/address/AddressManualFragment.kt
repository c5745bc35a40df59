/*
 * Validates a five-field address form, saves it through the activity-scoped AddressViewModel and
 * returns the result by finishing the activity. The form is prefilled from the address argument
 * only on first creation, and that same argument goes back to saveAddress with a map of each
 * field's name to its input. The save stream drives the Done area: loading swaps the button for a
 * progress wheel, an error brings the button back with a snackbar, and success sets RESULT_OK and
 * finishes.
 */
package uk.co.zennevan.ziffit.address

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import uk.co.zennevan.ziffit.data.user.model.Address
import uk.co.zennevan.ziffit.data.util.Resource
import uk.co.zennevan.ziffit.data.util.ZiffitRegion
import uk.co.zennevan.ziffit.databinding.FragmentAddressManualBinding
import uk.co.zennevan.ziffit.extension.dismissKeyboard
import uk.co.zennevan.ziffit.extension.displayErrorSnackbar
import uk.co.zennevan.ziffit.extension.setupWithNavController
import uk.co.zennevan.ziffit.field.FieldText
import uk.co.zennevan.ziffit.util.baseview.BaseFragment

/**
 * The address form of the address finder: filled from a picked or located [Address], or empty
 * for manual entry. Done saves it and returns it to the caller of [AddressActivity] as
 * [AddressActivity.EXTRA_ADDRESS].
 */
class AddressManualFragment : BaseFragment<AddressViewModel, FragmentAddressManualBinding>(AddressViewModel::class.java) {

    private val args: AddressManualFragmentArgs by navArgs()

    override val screenName = "ManualAddress"

    /**
     * Rebuilt from the current binding on every read, so it is only read while the view exists.
     */
    private val fields: List<FieldText>
        get() = listOf(binding.fieldLine1, binding.fieldLine2, binding.fieldTown, binding.fieldCounty, binding.fieldPostcode)

    override fun setupViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentAddressManualBinding =
        FragmentAddressManualBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Shared with the search screen of the same activity.
        viewModel = ViewModelProvider(requireActivity()).get(AddressViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setupWithNavController(findNavController())

        // The postcode pattern follows the current region: zip code for the US, postcode
        // everywhere else.
        if (ZiffitRegion.isRegionUS()) binding.fieldPostcode.addZipcodeRegex() else binding.fieldPostcode.addPostcodeRegex()

        // Filled once; a restored view keeps what the user typed.
        if (savedInstanceState == null) args.address?.let(::setFields)

        // The label comes from the navigation argument, so each caller picks the wording for the
        // same form.
        binding.buttonDone.setText(args.addressEntryButtonTitle)
        binding.buttonDone.setOnClickListener { saveAddress() }
    }

    private fun setFields(address: Address) {
        // The first line carries company and house number, as the address is shown elsewhere.
        binding.fieldLine1.input = address.address1
        binding.fieldLine2.input = address.addressLine2
        binding.fieldTown.input = address.city
        binding.fieldCounty.input = address.county
        binding.fieldPostcode.input = address.postcode
    }

    private fun saveAddress() {
        // Every invalid field shows its error at once, not just the first: an empty town and
        // postcode are both flagged, and nothing is saved.
        val invalidFields = fields.filterNot { it.hasValidInput() }
        invalidFields.forEach { it.showInvalidInputError() }
        if (invalidFields.isNotEmpty()) return

        dismissKeyboard()
        // A null args.address means manual entry. Observing on viewLifecycleOwner stops updates
        // once the view is gone, and each tap starts a new save.
        viewModel.saveAddress(fields.associate { it.name to it.input }, args.address).observe(viewLifecycleOwner) { resource ->
            when (resource) {
                is Resource.Success -> {
                    binding.progressDone.visibility = View.GONE
                    requireActivity().run {
                        // The extra carries the address the save returned, not the typed map.
                        setResult(Activity.RESULT_OK, Intent().putExtra(AddressActivity.EXTRA_ADDRESS, resource.data))
                        finish()
                    }
                }
                is Resource.Error -> {
                    binding.progressDone.visibility = View.GONE
                    binding.buttonDone.visibility = View.VISIBLE
                    displayErrorSnackbar(resource.error)
                }
                is Resource.Loading -> {
                    // INVISIBLE keeps the button's space so the layout holds still, and an
                    // invisible view takes no taps while the save runs.
                    binding.buttonDone.visibility = View.INVISIBLE
                    binding.progressDone.visibility = View.VISIBLE
                }
            }
        }
    }
}
