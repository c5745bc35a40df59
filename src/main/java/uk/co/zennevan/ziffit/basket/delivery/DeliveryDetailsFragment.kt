/*
 * Shows the checkout form for the collection option passed in navigation arguments, and completes
 * the trade once every field is valid. onCreate copies the option into collectionOption.
 * onViewCreated sets up the header, links and Next button, then calls observeUser. When the view
 * model emits FormData, addFormFields builds one view per form field and may list nearby drop-off
 * stores. Next leads to submitOrder, then validation, then completeOrder, which navigates to the
 * confirmation screen on success. Address fields that start another activity leave their component
 * in fieldForResult, and activityLauncher hands the result back to it.
 */
package uk.co.zennevan.ziffit.basket.delivery

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.graphics.drawable.VectorDrawable
import androidx.activity.result.contract.ActivityResultContracts
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.belnovio.common.R as CommonR
import com.selbevel.designsystem.R as DesignSystemResources
import java.text.SimpleDateFormat
import java.util.Locale
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.R.attr as ThemeAttributes
import uk.co.zennevan.ziffit.analytics.TrackingManager
import uk.co.zennevan.ziffit.data.cart.model.formfield.AddressFormField
import uk.co.zennevan.ziffit.data.cart.model.formfield.DisplayFormField
import uk.co.zennevan.ziffit.data.cart.model.formfield.FormField
import uk.co.zennevan.ziffit.data.cart.model.formfield.ListFormField
import uk.co.zennevan.ziffit.data.cart.model.formfield.PhoneFormField
import uk.co.zennevan.ziffit.data.cart.model.formfield.SortCodeFormField
import uk.co.zennevan.ziffit.data.cart.model.formfield.TextBasedFormField
import uk.co.zennevan.ziffit.data.extension.getLatLng
import uk.co.zennevan.ziffit.data.location.model.DropOffLocationDetail
import uk.co.zennevan.ziffit.data.user.model.Address
import uk.co.zennevan.ziffit.data.util.Resource
import uk.co.zennevan.ziffit.databinding.FragmentDeliveryDetailsBinding
import uk.co.zennevan.ziffit.databinding.ItemThreeLineMetaBinding
import uk.co.zennevan.ziffit.data.cart.model.addAddressFormField
import uk.co.zennevan.ziffit.extension.addClickableText
import uk.co.zennevan.ziffit.data.cart.model.addDisplayFormField
import uk.co.zennevan.ziffit.data.cart.model.addListFormField
import uk.co.zennevan.ziffit.data.cart.model.addSortCodeFormField
import uk.co.zennevan.ziffit.data.cart.model.addTextBasedFormField
import uk.co.zennevan.ziffit.extension.dismissKeyboard
import uk.co.zennevan.ziffit.extension.displayDropOffUrl
import uk.co.zennevan.ziffit.extension.displayErrorSnackbar
import uk.co.zennevan.ziffit.extension.getBitmap
import uk.co.zennevan.ziffit.extension.getColorFromAttr
import uk.co.zennevan.ziffit.extension.initLinkStyle
import uk.co.zennevan.ziffit.extension.isCourier
import uk.co.zennevan.ziffit.extension.loadCollectionOptionLogo
import uk.co.zennevan.ziffit.extension.navigate
import uk.co.zennevan.ziffit.extension.setupWithNavController
import uk.co.zennevan.ziffit.extension.trackScreen
import uk.co.zennevan.ziffit.field.ConfirmableFieldComponent
import uk.co.zennevan.ziffit.field.FieldComponent
import uk.co.zennevan.ziffit.help.HelpUrls
import uk.co.zennevan.ziffit.util.DistanceFormatter
import uk.co.zennevan.ziffit.util.announceForAccessibility
import uk.co.zennevan.ziffit.util.baseview.BaseFragment
import uk.co.zennevan.ziffit.util.viewmodel.CheckoutViewModel

class DeliveryDetailsFragment :
    BaseFragment<CheckoutViewModel, FragmentDeliveryDetailsBinding>(CheckoutViewModel::class.java) {

    private val args: DeliveryDetailsFragmentArgs by navArgs()
    /**
     * Set in onCreate from the navigation arguments; screenName and every view-building method
     * read it, so nothing may touch it before onCreate has run.
     */
    private lateinit var collectionOption: CollectionOptionWithLocations
    private val trackingManager: TrackingManager = TrackingManager.getInstance()
    /**
     * Holds the address field waiting on an external activity, so activityLauncher knows where to
     * deliver the result; it is cleared once the result is delivered.
     */
    private var fieldForResult: FieldComponent<*>? = null

    /**
     * Picks the LinearLayout extension that matches the field's concrete type; each extension
     * appends a view and returns its component. A non-null confirmationComponent makes the new
     * field a confirmation of that component. Any type not listed throws IllegalStateException.
     */
    private fun addFormField(
        field: FormField,
        confirmationComponent: FieldComponent<*>?,
        email: String?,
        address: Address?,
    ): FieldComponent<*>? {
        return when (field) {
            is TextBasedFormField -> {
                // Only text-based fields receive the user's email as confirmation input.
                binding.linearContent.addTextBasedFormField(
                    formFieldToAdd = field,
                    component = confirmationComponent,
                    confirmationInput = email,
                )
            }
            is SortCodeFormField -> binding.linearContent.addSortCodeFormField(
                formFieldToAdd = field,
                component = confirmationComponent,
            )
            is AddressFormField -> binding.linearContent.addAddressFormField(
                formFieldToAdd = field,
                component = confirmationComponent,
                address = address,
            ) { component, intent ->
                fieldForResult = component
                // The component is stored before the launch so the launcher callback can find it
                // when the result arrives.
                activityLauncher.launch(intent)
            }
            is ListFormField -> {
                // Collection dates arrive as strings and are parsed into dates
                val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                // Only the field named collection_date is parsed, using a fixed pattern and
                // Locale.US so the result does not depend on the device locale. Values of every
                // other list field are passed through unchanged.
                val values = if (field.name == "collection_date") {
                    field.possibleValues?.map { date ->
                        dateFormat.parse(date)
                    }
                } else {
                    field.possibleValues
                }
                // A null list and an empty list both end here, so a list field with no choices
                // stops the whole form build instead of showing an empty picker.
                if (values == null || values.isEmpty()) {
                    throw IllegalArgumentException("Possible values null")
                } else {
                    binding.linearContent.addListFormField(
                        formFieldToAdd = field,
                        list = values,
                        component = confirmationComponent,
                    )
                }
            }
            is DisplayFormField -> {
                // Display fields are added without a confirmation component.
                binding.linearContent.addDisplayFormField(field)
            }
            else -> throw IllegalStateException("Trying to add unexpected form field - $field")
        }
    }

    private fun addFormFields(
        locations: CollectionOptionWithLocations,
        email: String?,
        address: Address?,
    ) {
        // Clears earlier views so a repeated FormData emission rebuilds the form instead of
        // appending duplicate fields.
        binding.linearContent.removeAllViews()
        if (locations.displayDropOffLocations()) {
            binding.groupDropOffLocations.visibility = View.VISIBLE
            // The !! relies on locations being non-null whenever displayDropOffLocations returns
            // true.
            addNearestStores(locations.locations!!, address)
        } else {
            binding.groupDropOffLocations.visibility = View.GONE
        }

        val formFields = locations.collectionOption.fields.orEmpty()
        formFields.forEach { formField ->
            val component = addFormField(
                field = formField,
                confirmationComponent = null,
                email = email,
                address = address,
            )
            // Adds the same FormField a second time, with the first component as its target; the
            // component this second call returns is discarded.
            if (formField.requiresConfirmation) {
                // Adds a second field that confirms the one just added
                addFormField(
                    field = formField,
                    confirmationComponent = component,
                    email = email,
                    address = address,
                )
            }
        }

        if (formFields.isEmpty()) return

        // The first PhoneFormField found shows the phone reason text and sets the terms text
        // gravity to 0. The return then leaves addFormFields, so no later field is checked.
        formFields.forEach { field ->
            if (field is PhoneFormField) {
                binding.textPhoneReason.visibility = View.VISIBLE
                binding.textTerms.gravity = 0
                return
            }
        }
    }

    /**
     * Rebuilds the nearest-store list from scratch, formatting distances for the device's default
     * locale.
     */
    private fun addNearestStores(locations: List<DropOffLocationDetail>, address: Address?) {
        binding.linearNearestStores.removeAllViews()
        val inflater = LayoutInflater.from(requireContext())
        val locale = Locale.getDefault()
        val formatter = DistanceFormatter.getInstance(
            locale = locale
        )
        if (locations.isNotEmpty()) {
            // At most the first three locations are shown: five locations give indices 0 to 2, and
            // two locations show both.
            locations.subList(0, minOf(3, locations.size)).forEach { location ->
                addStore(inflater, formatter, location)
            }
        }
        // The map button passes the address's coordinates and the current collection option to the
        // maps destination; a null address gives a null coordinate argument.
        binding.buttonMap.setOnClickListener {
            val directions = DeliveryDetailsFragmentDirections
                .actionDeliveryToMaps(address?.getLatLng())
            directions.setCollectionOption(collectionOption.collectionOption)
            navigate(directions)
        }
    }

    private fun addStore(
        inflater: LayoutInflater,
        formatter: DistanceFormatter,
        location: DropOffLocationDetail
    ) {
        val store = ItemThreeLineMetaBinding.inflate(
            inflater,
            binding.linearNearestStores,
            false
        )

        store.textLine1.text = location.name
        // A location with no address gets a null second line.
        store.textLine2.text = location.address?.formattedMedium()

        // The formatter receives both the kilometre and mile distances and picks what to display
        // from the locale it was built with.
        store.textCaption.text =
            formatter.format(location.distanceInKilometers, location.distanceInMiles)

        binding.linearNearestStores.addView(store.root)
    }

    /**
     * paymentFields here holds the collection field inputs gathered by submitOrder; the
     * payment-side fields come from the navigation arguments.
     */
    private fun completeOrder(paymentFields: HashMap<String, Any?>) {
        // Disabled at once so repeated taps cannot start a second order while this one is in
        // flight.
        binding.buttonNext.isEnabled = false
        trackingManager.trackButton("CompleteTradeButton", screenName)

        val shopEarthId = args.paymentOption.id
        // A null argument reaches the elvis and throws. The generic type is not checked at
        // runtime, which is why the keys are checked one by one below.
        @Suppress("UNCHECKED_CAST") val discounts =
            (args.paymentFields as HashMap<String, Any?>?)
                ?: throw IllegalArgumentException("paymentFields not of expected type HashMap<String, Any?>")

        // Each key must be a String; the first key that is not throws before the view model is
        // called.
        discounts.forEach { (key, _) ->
            if (key !is String) {
                throw IllegalArgumentException("paymentFields not of expected type HashMap<String, Any?>")
            }
        }
        val orderResult = viewModel.completeOrder(
            paymentOption = shopEarthId,
            paymentFields = discounts,
            collectionOption = collectionOption.collectionOption.id,
            collectionFields = paymentFields
        )
        // Loading shows the spinner in the button. Success and Error both re-enable the button and
        // restore its label; Success then navigates to confirmation, while Error shows a snackbar.
        orderResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Resource.Success -> {
                    binding.buttonNext.isEnabled = true
                    displayLoadingNext(false)
                    // The success data must be a Pair whose first element is the trade id String;
                    // the casts throw otherwise.
                    val tradeId = (result.data as Pair<*, *>).first
                    val directions =
                        DeliveryDetailsFragmentDirections.actionDeliveryToConfirmation(
                            collectionOption,
                            paymentFields,
                            tradeId as String,
                            args.paymentOption,
                        )
                    navigate(directions)
                }
                is Resource.Error -> {
                    binding.buttonNext.isEnabled = true
                    displayLoadingNext(false)
                    displayErrorSnackbar(result.error)
                }
                is Resource.Loading -> {
                    displayLoadingNext(true)
                }
            }
        }
    }

    /**
     * While loading, the button text is cleared so the progress indicator shows through, and taps
     * are blocked. Screen readers also hear a loading announcement. Turning loading off restores
     * the complete-trade label and clickability.
     */
    private fun displayLoadingNext(loading: Boolean) {
        if (loading) {
            binding.progressNext.visibility = View.VISIBLE
            binding.buttonNext.text = ""
            binding.buttonNext.setClickable(false)

            announceForAccessibility(
                requireContext(),
                DeliveryDetailsFragment::class.java,
                DesignSystemResources.string.content_desc_loading
            )
        } else {
            binding.progressNext.visibility = View.GONE
            binding.buttonNext.setText(R.string.action_complete_trade)
            binding.buttonNext.setClickable(true)
        }
    }

    private fun goToDropOffInformationUrl(url: String) {
        trackScreen("Drop Off Information")
        val uri = Uri.parse(url)
        // Opens the URL in a Custom Tab whose toolbar uses the theme's toolbar colour and whose
        // close icon is a back arrow tinted with the theme icon colour.
        val customTabsIntent = CustomTabsIntent.Builder()
            .setDefaultColorSchemeParams(
                CustomTabColorSchemeParams.Builder()
                    .setToolbarColor(requireContext().getColorFromAttr(ThemeAttributes.toolbarColor))
                    .build()
            )
            .setCloseButtonIcon(
                (ContextCompat.getDrawable(
                    requireContext(),
                    DesignSystemResources.drawable.ic_arrow_back_ios_black_24dp
                ) as VectorDrawable).apply {
                    this.setTint(requireContext().getColorFromAttr(ThemeAttributes.iconColor))
                }.getBitmap()
            )
            .build()
        customTabsIntent.launchUrl(requireContext(), uri)
    }

    private fun observeUser() {
        // Form fields are built only when FormData arrives, using the email and address it
        // carries; an Error hides the spinner and leaves the form unbuilt.
        viewModel.collectFormData().observe(viewLifecycleOwner) { result ->
            when (result) {
                is CheckoutViewModel.Loading -> {
                    binding.progressScreen.visibility = View.VISIBLE
                }
                is CheckoutViewModel.Error -> {
                    binding.progressScreen.visibility = View.GONE
                    displayErrorSnackbar(result.error)
                }
                is CheckoutViewModel.FormData -> {
                    binding.progressScreen.visibility = View.GONE
                    addFormFields(collectionOption, result.email, result.address)
                }
            }
        }
    }

    /**
     * Registered as a property initializer, because the Activity Result API requires registration
     * before the fragment reaches STARTED. A result with no waiting field shows a generic error
     * snackbar.
     */
    private val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            if (fieldForResult == null) {
                displayErrorSnackbar(R.string.error_generic_unknown, 0)
            } else {
                // After the waiting field handles the result, it is cleared so a later result
                // cannot reach the same field again.
                fieldForResult!!.handleActivityResult(
                    requestCode = activityResult.resultCode,
                    intent = activityResult.data
                )
                fieldForResult = null
            }
        }

    private fun submitOrder() {
        // Only direct children of linearContent that implement FieldComponent are collected; other
        // views in the form are ignored.
        val fields: Sequence<FieldComponent<*>> =
            binding.linearContent.children.filterIsInstance<FieldComponent<*>>()
        if (!validateDeliveryDetails(fields)) return
        // Maps each field's name to its input. If two components share a name, the later child's
        // input overwrites the earlier one in the HashMap.
        completeOrder(fields.associateTo(HashMap()) { field ->
            field.name to field.input
        })
    }

    /**
     * Validates every field, showing errors where needed, and returns whether all of them passed.
     */
    private fun validateDeliveryDetails(fields: Sequence<FieldComponent<*>>): Boolean {
        // filter runs validateField on every field without stopping early, so every invalid field
        // shows its error at once. For example, four fields with one invalid give 3 against 4,
        // which returns false.
        return fields.filter { field ->
            validateField(field)
        }.count() == fields.count()
    }

    /**
     * Checks that a field has a valid input and that it passes its confirmation, showing an
     * error on the field when it does not.
     */
    private fun validateField(field: FieldComponent<*>): Boolean {
        if (!field.hasValidInput()) {
            field.showInvalidInputError()
            return false
        }
        // The confirmation check runs only once the field's own input is valid, so a field shows
        // only one error at a time.
        if (field is ConfirmableFieldComponent<*> && field.hasConfirmationError()) {
            field.showInvalidInputError(getString(CommonR.string.error_field_confirmation))
            return false
        }
        return true
    }

    /**
     * Tracking uses one screen name for courier options and another for every other option.
     */
    override val screenName: String
        get() =
        if (collectionOption.collectionOption.isCourier()) {
            "CityLink"
        } else {
            "CollectPlus"
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onViewCreated, which reads collectionOption straight away.
        collectionOption = args.collectionOption
    }

    override fun setupViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDeliveryDetailsBinding =
        FragmentDeliveryDetailsBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.apply {
            this.setupWithNavController(findNavController())
            this.title = collectionOption.collectionOption.title
        }
        binding.textInfo.text = collectionOption.collectionOption.description
        binding.imageDelivery.loadCollectionOptionLogo(collectionOption.collectionOption)

        // The drop-off information link appears only when displayDropOffUrl is true; tapping it
        // does nothing if the option has no URL.
        if (collectionOption.collectionOption.displayDropOffUrl()) {
            binding.buttonDropOffInformation.visibility = View.VISIBLE
            binding.buttonDropOffInformation
                .initLinkStyle(R.string.action_drop_off_information)
            binding.buttonDropOffInformation.setOnClickListener {
                collectionOption.collectionOption.url?.let { url ->
                    goToDropOffInformationUrl(url)
                }
            }
        } else {
            binding.buttonDropOffInformation.visibility = View.GONE
        }

        binding.buttonMap.initLinkStyle(R.string.action_map)
        // Only the link phrase inside the terms text is clickable, and it opens the terms page
        // titled with the terms string.
        binding.textTerms.addClickableText(
            fullText = getString(R.string.completing_trade_terms),
            clickablePhrase = getString(R.string.completing_trade_terms_link_phrase),
            onClick = {
                val directions =
                    DeliveryDetailsFragmentDirections.actionDeliveryToTerms(
                        getString(R.string.title_terms),
                        HelpUrls.termsUrl
                    )
                navigate(directions)
            })
        // The keyboard is hidden before the fields are validated and the order is submitted.
        binding.buttonNext.setOnClickListener {
            dismissKeyboard()
            submitOrder()
        }

        // Called last, after the static views are set up, because its FormData result fills
        // linearContent.
        observeUser()
    }
}
