/*
 * Shows the form fields of the payment option passed in the navigation arguments, checks them and
 * moves the checkout on to choosing delivery. onViewCreated waits for checkout form data, then
 * initScreenComponents builds the field views and wires the Next button. A tap first checks every
 * field locally, then asks the view model to validate the details. On success it fetches
 * collection options, and goToNext picks the next screen. fieldForResult is shared between the
 * address field's callback and the activity-result launcher, so it links a launched intent back to
 * the component that started it.
 */
package uk.co.zennevan.ziffit.basket.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.children
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.belnovio.common.R as CommonR
import com.selbevel.designsystem.R as DesignSystemR
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.basket.delivery.CollectionOptionWithLocations
import uk.co.zennevan.ziffit.data.cart.model.PaymentOptionDescriptor
import uk.co.zennevan.ziffit.data.cart.model.formfield.AddressFormField
import uk.co.zennevan.ziffit.data.cart.model.formfield.DisplayFormField
import uk.co.zennevan.ziffit.data.cart.model.formfield.FormField
import uk.co.zennevan.ziffit.data.cart.model.formfield.GiftaidFormField
import uk.co.zennevan.ziffit.data.cart.model.formfield.SortCodeFormField
import uk.co.zennevan.ziffit.data.cart.model.formfield.TextBasedFormField
import uk.co.zennevan.ziffit.data.user.model.Address
import uk.co.zennevan.ziffit.data.util.Resource
import uk.co.zennevan.ziffit.data.util.ZiffitRegion
import uk.co.zennevan.ziffit.databinding.FragmentPaymentDetailsBinding
import uk.co.zennevan.ziffit.data.cart.model.addAddressFormField
import uk.co.zennevan.ziffit.data.cart.model.addDisplayFormField
import uk.co.zennevan.ziffit.data.cart.model.addGiftaidFormField
import uk.co.zennevan.ziffit.data.cart.model.addSortCodeFormField
import uk.co.zennevan.ziffit.data.cart.model.addTextBasedFormField
import uk.co.zennevan.ziffit.extension.displayErrorSnackbar
import uk.co.zennevan.ziffit.extension.dismissKeyboard
import uk.co.zennevan.ziffit.extension.navigate
import uk.co.zennevan.ziffit.extension.isCourier
import uk.co.zennevan.ziffit.extension.setupWithNavController
import uk.co.zennevan.ziffit.field.ConfirmableFieldComponent
import uk.co.zennevan.ziffit.field.FieldComponent
import uk.co.zennevan.ziffit.field.FieldDisplay
import uk.co.zennevan.ziffit.util.announceForAccessibility
import uk.co.zennevan.ziffit.util.baseview.BaseFragment
import uk.co.zennevan.ziffit.util.error.LogCenter
import uk.co.zennevan.ziffit.util.viewmodel.CheckoutViewModel

class PaymentDetailsFragment : BaseFragment<PaymentDetailsViewModel, FragmentPaymentDetailsBinding>(
    PaymentDetailsViewModel::class.java
) {

    private val args: PaymentDetailsFragmentArgs by navArgs()

    /**
     * Set by the address field callback just before an intent is launched, and cleared once its
     * result has been handed back to that component.
     */
    private var fieldForResult: FieldComponent<*>? = null
    /**
     * Registered when the fragment is constructed, since AndroidX requires result launchers to be
     * registered before the fragment is created.
     */
    private val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        fieldForResult?.handleActivityResult(result.resultCode, result.data) ?: run {
            // This runs when the left side of the elvis is null, for example when no field is
            // waiting for a result. A generic error is shown and the early return skips the reset
            // below.
            displayErrorSnackbar(R.string.error_generic_unknown, 0)
            return@registerForActivityResult
        }

        fieldForResult = null
    }

    override fun setupViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPaymentDetailsBinding =
        FragmentPaymentDetailsBinding.inflate(inflater, container, false)

    override val screenName = "PaymentDetails"

    // region Form Fields

    private fun addFormField(
        field: FormField,
        existingComponent: FieldComponent<*>? = null,
        email: String?,
        address: Address?
    ): FieldComponent<*> = with(binding.linearFields) {
        // Dispatches on the concrete field type, and each extension adds its view to linearFields.
        // When existingComponent is given, the new view is built as the partner of an earlier one.
        // Any other FormField subtype throws.
        when (field) {
            is TextBasedFormField -> addTextBasedFormField(field, existingComponent, email)
            is SortCodeFormField -> addSortCodeFormField(field, existingComponent)
            is AddressFormField -> addAddressFormField(field, existingComponent, address) { component, intent ->
                fieldForResult = component
                // The component is stored before launching so that the callback above can route
                // the result back to it.
                activityLauncher.launch(intent)
            }
            is DisplayFormField -> addDisplayFormField(field)
            is GiftaidFormField -> addGiftaidFormField(field)
            else -> throw IllegalStateException("Trying to add unexpected form field - $field")
        }
    }

    private fun addFormFields(paymentOption: PaymentOptionDescriptor, email: String?, address: Address?) {
        // Clearing first means a repeated form-data emission rebuilds the list instead of
        // appending duplicate fields.
        binding.linearFields.removeAllViews()
        paymentOption.fields.forEach { field ->
            val fieldComponent = addFormField(field, email = email, address = address)
            // A field that needs confirmation yields two views: the original and a second one
            // built against it. Three fields with one of them confirmable therefore give four
            // views.
            if (field.requiresConfirmation) {
                addFormField(field, fieldComponent, email, address)
            }
        }
    }

    // endregion

    // region Next

    private fun displayLoadingNext(isLoading: Boolean) {
        if (isLoading) {
            binding.progressNext.visibility = View.VISIBLE
            // The label is blanked while the spinner shows, and the button stops taking clicks so
            // that repeated taps cannot submit again.
            binding.buttonNext.text = ""
            binding.buttonNext.isClickable = false
            announceForAccessibility(
                requireContext(),
                PaymentDetailsFragment::class.java,
                DesignSystemR.string.content_desc_loading
            )
        } else {
            binding.progressNext.visibility = View.GONE
            // Restores the normal label once loading ends, whether it succeeded or failed.
            binding.buttonNext.setText(DesignSystemR.string.action_submit)
            binding.buttonNext.isClickable = true
        }
    }

    private fun goToNext(
        paymentOption: PaymentOptionDescriptor,
        paymentDetails: HashMap<String, Any?>,
        collectionOptions: List<CollectionOptionWithLocations>
    ) {
        // The delivery-method choice is skipped only when all three conditions hold. With two
        // options, or one non-courier option, or outside GB, the user goes to the delivery-method
        // screen. Shipping-info tracking fires only on the direct path.
        val navDirections = if (collectionOptions.size == 1 &&
            collectionOptions.first().collectionOption.isCourier() &&
            ZiffitRegion.isRegionGB()
        ) {
            viewModel.trackShippingInfoAdded(collectionOptions.first().collectionOption)
            PaymentDetailsFragmentDirections.actionPaymentDetailsToDeliveryDetails(
                paymentOption,
                paymentDetails,
                collectionOptions[0]
            )
        } else {
            PaymentDetailsFragmentDirections.actionPaymentDetailsToDeliveryMethod(
                paymentOption,
                paymentDetails
            )
        }
        navigate(navDirections)
    }

    //endregion

    // region CheckoutViewModel functions

    private fun initScreenComponents(checkoutFormData: CheckoutViewModel.FormData) {
        // The payment option from the navigation arguments supplies the title, the intro text and
        // the list of fields.
        val paymentOption = args.paymentOption

        binding.toolbar.title = paymentOption.title
        binding.textIntro.text = paymentOption.description

        // Email and address from the checkout form data are passed so that matching fields can be
        // prefilled.
        addFormFields(paymentOption, checkoutFormData.email, checkoutFormData.address)

        binding.buttonNext.setOnClickListener {
            dismissKeyboard()
            // Dismissing the keyboard first keeps the error snackbars and field errors from being
            // hidden behind it.
            validatePaymentDetails(paymentOption)
        }
    }

    private fun observeDeliveryMethods(
        paymentOption: PaymentOptionDescriptor,
        paymentDetails: HashMap<String, Any?>
    ) {
        // Only one observer is kept, so earlier taps cannot navigate or report results again.
        viewModel.collectionOptions.removeObservers(viewLifecycleOwner)
        // Loading is ignored here because the spinner is already showing from the validation step.
        // An empty or null list is treated as an error, and the user stays on this screen.
        viewModel.collectionOptions.observe(viewLifecycleOwner) { res ->
            when (res) {
                is Resource.Success -> {
                    displayLoadingNext(false)
                    if (res.data.isNullOrEmpty()) {
                        displayErrorSnackbar(R.string.error_no_collection_option, 0)
                    } else {
                        goToNext(paymentOption, paymentDetails, res.data)
                    }
                }
                is Resource.Error -> {
                    displayLoadingNext(false)
                    // The retry only refetches, and this observer, which is still attached,
                    // handles the new result.
                    displayErrorSnackbar(res.error) { viewModel.fetchCollectionOptions() }
                }
                is Resource.Loading -> { }
            }
        }

        // The fetch starts after the observer is attached, so its emissions reach this observer.
        viewModel.fetchCollectionOptions()
    }

    // endregion

    // region Validation

    private fun validatePaymentDetails(paymentOption: PaymentOptionDescriptor) {
        // Display-only components are left out because they carry no input to submit or check.
        val fields = binding.linearFields.children
            .filterIsInstance<FieldComponent<*>>()
            .filterNot { field -> field is FieldDisplay }
        // Each field is checked in turn, and every failing field shows its own error rather than
        // stopping at the first. A confirmable component must also match its partner.
        val paymentDetails = fields.filter { field ->
            if (!field.hasValidInput()) {
                field.showInvalidInputError()
                return@filter false
            }

            if (field is ConfirmableFieldComponent) {
                if (field.hasConfirmationError()) {
                    field.showInvalidInputError(getString(CommonR.string.error_field_confirmation))
                    return@filter false
                }
            }

            return@filter true
        }
        .map { field -> field.name to field.input }
        .toMap(HashMap())

        // The count is compared with the total, for example 5 components with one invalid gives 4
        // entries, so nothing is sent.
        if (paymentDetails.size != fields.count()) {
            // some input is invalid, so don't submit it for validation
            return
        }

        // Each tap observes a new LiveData returned by the view model, tied to the view lifecycle.
        viewModel.validatePaymentDetails(paymentOption, paymentDetails).observe(viewLifecycleOwner) { res ->
            when (res) {
                is Resource.Success -> {
                    viewModel.trackPaymentInfoAdded(paymentOption)
                    // The same details map that passed validation is carried on to the navigation
                    // arguments.
                    observeDeliveryMethods(paymentOption, paymentDetails)
                }
                is Resource.Error -> {
                    displayLoadingNext(false)
                    displayErrorSnackbar(res.error) { viewModel.fetchCollectionOptions() }
                }
                is Resource.Loading -> displayLoadingNext(true)
            }
        }
    }

    // endregion

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setupWithNavController(findNavController())
        // The whole-screen spinner stays visible until the first form-data result is observed.
        binding.progressScreen.visibility = View.VISIBLE

        viewModel.collectFormData().observe(viewLifecycleOwner) { checkoutFormData ->
            when (checkoutFormData) {
                is CheckoutViewModel.Loading -> {
                    binding.progressScreen.visibility = View.VISIBLE
                }
                is CheckoutViewModel.Error -> {
                    binding.progressScreen.visibility = View.GONE
                    displayErrorSnackbar(checkoutFormData.error)
                }
                is CheckoutViewModel.FormData -> {
                    binding.progressScreen.visibility = View.GONE
                    // Each FormData emission rebuilds the screen, which is why addFormFields
                    // clears the list first.
                    initScreenComponents(checkoutFormData)
                }
            }
        }
    }
}
