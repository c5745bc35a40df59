/*
 * Shows the order confirmation screen that follows checkout. onCreate copies the navigation
 * arguments into lateinit fields, and every step builder reads those fields, so they must be set
 * before any view work runs. onViewCreated rebuilds the list of steps in linearSteps each time the
 * user LiveData emits. The steps differ for courier and drop-off orders, and for whether the user
 * has an address. The same method wires the referral, survey, ratings, newsletter-consent and
 * cash-prize flows, where each view model call returns a Resource stream and the fragment maps its
 * Loading, Success and Error states onto progress views, dialogs or navigation.
 */
package uk.co.zennevan.ziffit.basket.confirmation

import android.app.AlertDialog
import android.graphics.drawable.VectorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.dimensionResource
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.asLiveData
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.google.android.gms.maps.model.LatLng
import com.belnovio.common.message.getText
import com.belnovio.common.util.invoke
import com.selbevel.designsystem.R as DesignSystemR
import com.selbevel.designsystem.components.organisms.dialog.CashPrizeDialog
import com.selbevel.designsystem.components.organisms.dialog.CashPrizeDialogConfig


import java.util.Date
import java.util.Locale

import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.R.attr as ThemeAttributes
import uk.co.zennevan.ziffit.R.plurals
import uk.co.zennevan.ziffit.R.string
import uk.co.zennevan.ziffit.analytics.experiment.cashprize.CashPrizeDialogState
import uk.co.zennevan.ziffit.basket.delivery.CollectionOptionWithLocations
import uk.co.zennevan.ziffit.basket.mentionme.MentionMeDialog
import uk.co.zennevan.ziffit.data.cart.model.CollectionOption
import uk.co.zennevan.ziffit.data.cart.model.PaymentOptionDescriptor
import uk.co.zennevan.ziffit.data.extension.getLatLng
import uk.co.zennevan.ziffit.data.extension.isEmptyAddress
import uk.co.zennevan.ziffit.data.location.model.DropOffLocationDetail
import uk.co.zennevan.ziffit.data.user.model.Address
import uk.co.zennevan.ziffit.data.util.Resource
import uk.co.zennevan.ziffit.data.util.ZiffitRegion
import uk.co.zennevan.ziffit.databinding.FragmentConfirmationBinding
import uk.co.zennevan.ziffit.databinding.ItemConfirmationDropOffLocationsBinding
import uk.co.zennevan.ziffit.databinding.ItemThreeLineMetaBinding
import uk.co.zennevan.ziffit.extension.displayDropOffUrl
import uk.co.zennevan.ziffit.extension.displayErrorSnackbar
import uk.co.zennevan.ziffit.extension.formattedLong
import uk.co.zennevan.ziffit.extension.getBitmap
import uk.co.zennevan.ziffit.extension.getColorFromAttr
import uk.co.zennevan.ziffit.extension.initLinkStyle
import uk.co.zennevan.ziffit.extension.isCourier
import uk.co.zennevan.ziffit.extension.isDropOff
import uk.co.zennevan.ziffit.extension.loadCollectionOptionLogo
import uk.co.zennevan.ziffit.extension.navigate
import uk.co.zennevan.ziffit.extension.setupWithNavController
import uk.co.zennevan.ziffit.extension.trackScreen
import uk.co.zennevan.ziffit.scan.sheets.cashprice.CashPriceTermsSheet
import uk.co.zennevan.ziffit.util.DistanceFormatter
import uk.co.zennevan.ziffit.util.announceForAccessibility
import uk.co.zennevan.ziffit.util.baseview.BaseFragment
import uk.co.zennevan.ziffit.util.error.LogCenter
import uk.co.zennevan.ziffit.util.WindowWidthSizeClass
import uk.co.zennevan.ziffit.util.getWindowSizeClass
import uk.co.zennevan.ziffit.widget.ConfirmationStepViewHolder
import uk.co.zennevan.ziffit.widget.RatingsDialog
import uk.co.zennevan.ziffit.widget.RatingsDialogDirections

/**
 * Passes the view model class to BaseFragment, which supplies the viewModel and binding used
 * throughout.
 */
class ConfirmationFragment :
    BaseFragment<ConfirmationViewModel, FragmentConfirmationBinding>(ConfirmationViewModel::class.java) {

    /**
     * Reads the fragment's navigation arguments lazily, on first access.
     */
    private val args by navArgs<ConfirmationFragmentArgs>()
    /**
     * Set once in onCreate; every step builder reads it, so it cannot be read before onCreate
     * without an UninitializedPropertyAccessException.
     */
    private lateinit var collectionOption: CollectionOptionWithLocations
    /**
     * The step builders read the keys "courier_label_count", "collection_address" and
     * "collection_date" from this map.
     */
    private lateinit var collectionFields: HashMap<String, Any?>
    private lateinit var orderId: String
    private lateinit var paymentOptionDescriptor: PaymentOptionDescriptor

    /**
     * Names this screen; goToDropOffInformationUrl separately tracks "Drop Off Information" when
     * it opens the custom tab.
     */
    override val screenName = "Confirmation"

    override fun setupViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentConfirmationBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each argument is copied into a field here so that the later view callbacks use plain
        // properties instead of the argument bundle.
        collectionOption = args.collectionOption
        // The fields arrive untyped; every key has to be a String
        val fields = args.collectionFields as? HashMap<*, *>
            ?: throw IllegalArgumentException("collectionFields not of expected type HashMap<String, Any?>")
        // Scans every entry. An empty map passes, and each step then falls back to its defaults.
        if (fields.entries.any { it.key !is String }) {
            throw IllegalArgumentException("collectionFields not of expected type HashMap<String, Any?>")
        }
        // This unchecked cast is backed by the key check above. Values stay untyped, and each
        // reader casts them on its own.
        collectionFields = fields as HashMap<String, Any?>
        orderId = args.orderId
        paymentOptionDescriptor = args.paymentOption
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setupWithNavController(findNavController())

        // Every emission rebuilds the steps. Loading and Error count as "no address", so GB
        // drop-off orders first show the variant without a label, then redraw with the post-label
        // button once a Success carries an address.
        viewModel.user.observe(viewLifecycleOwner) { resource ->
            when (resource) {
                is Resource.Success -> {
                    initSteps(!resource.data?.address.isEmptyAddress())
                }
                else -> initSteps(false)
            }
        }

        // Inserts the order id into the order_number format string.
        binding.textOrderId.text = getString(string.order_number, orderId)

        binding.tooltip.textTooltip.setText(string.tooltip_confirmation_help)

        // Centre the texts unless the window is wider than compact
        val textGravity =
            if (requireContext().getWindowSizeClass().widthSizeClass > WindowWidthSizeClass.Compact) {
                Gravity.NO_GRAVITY
            } else {
                Gravity.CENTER
            }
        binding.textLabelWhatNext.gravity = textGravity
        binding.textInfoAccountSection.gravity = textGravity

        // Next does not navigate directly; where it goes depends on the result of the survey
        // request.
        binding.buttonNext.setOnClickListener { fetchSurvey() }

        binding.buttonViewTrade.initLinkStyle(string.action_view_submitted_trade)
        binding.buttonViewTrade.setOnClickListener {
            navigate(ConfirmationFragmentDirections.actionConfirmationToTradeDetail(orderId))
        }

        // The ratings dialog takes priority. When it is shown, the cash-prize experiment starts
        // later, from the result listener registered at the end of this method.
        if (RatingsDialog.shouldShow(requireContext())) {
            navigate(ConfirmationFragmentDirections.actionConfirmationToDialogRatings())
        } else {
            runScanMoreItemsExperimentVersions()
        }

        // Requests the referral link only for region "GB", and only while the view model flag is
        // unset. The flag lives in the view model, so it outlives this view.
        if (ZiffitRegion.getRegionId() == "GB" && !viewModel.isGetReferrerUrlCalled) {
            getReferrerUrl()
        }
        // Forwards every toggle of the switch to the view model as the new newsletter consent.
        binding.switchEmailMarketing.setOnCheckedChangeListener { _, isChecked ->
            viewModel.updateNewsletterConsentData(isChecked)
        }
        observeNewsletterConsentData()

        // Registers the listener that resumes the experiment after the ratings dialog posts its
        // result.
        setupRatingsDialogResultListener()
    }

    /**
     * Courier is checked before drop-off. If the option is neither, linearSteps is not cleared and
     * keeps whatever it already holds.
     */
    private fun initSteps(userHasAddressSet: Boolean) {
        when {
            collectionOption.collectionOption.isCourier() -> addStepsCourier()
            collectionOption.collectionOption.isDropOff() -> addStepsDropOff(userHasAddressSet)
        }
    }

    /**
     * Clearing first keeps repeated user emissions from stacking duplicate steps.
     */
    private fun addStepsCourier() {
        binding.linearSteps.removeAllViews()

        addCourierStep1()
        addCourierStep2()
    }

    private fun addCourierStep1() {
        // The count arrives as a String. For example, "2" gives 2 and selects the plural text,
        // while "abc" gives null and the default text.
        val labelCountString = collectionFields["courier_label_count"] as String
        val labelCount = labelCountString.toIntOrNull()

        val text = if (labelCount != null){
            // Regions that accept only books get the book-specific wording in both branches.
            val infoRes = if (ZiffitRegion.acceptBooksOnly()) {
                plurals.info_courier_step_1_books
            } else {
                plurals.info_courier_step_1
            }
            // Passes the count twice: once to choose the plural form and once as the format
            // argument. A count of 2 picks the "other" form and writes 2 into it.
            resources.getQuantityString(infoRes, labelCount, labelCount)
        } else {
            getString(
                if (ZiffitRegion.acceptBooksOnly()) {
                    string.info_courier_step_1_default_books
                } else {
                    string.info_courier_step_1_default
                }
            )
        }

        // Builds a step with a title and text but no button. itemView is a binding, so its root is
        // what gets added.
        val view = ConfirmationStepViewHolder.create(
            binding.linearSteps,
            string.label_courier_step_1,
            text,
            buttonText = null,
            onButtonClicked = null,
        ).itemView

        binding.linearSteps.addView(view.root)
    }

    private fun addCourierStep2() {
        // Null when neither an address nor a date was supplied, and the step then shows no extra
        // rows.
        val extraDetails = createCourierExtraDetails(binding.linearSteps)

        val view = ConfirmationStepViewHolder.create(
            binding.linearSteps,
            string.label_courier_step_2,
            getString(string.info_courier_collection),
            buttonText = null,
            logo = collectionOption.collectionOption.logo,
            extraDetails = extraDetails,
            onButtonClicked = null,
        ).itemView

        binding.linearSteps.addView(view.root)
    }

    /**
     * Clears the old steps first, like the courier path, because this runs on every user emission.
     */
    private fun addStepsDropOff(userHasAddressSet: Boolean) {
        binding.linearSteps.removeAllViews()

        // InPost orders get two steps; every other drop-off option gets three.
        if (collectionOption.collectionOption.id == CollectionOption.IN_POST) {
            addInPostStep1()
            addInPostStep2()
        } else {
            addDropOffStep1(userHasAddressSet)
            addDropOffStep2()
            addDropOffStep3()
        }

        // The nearest-locations card goes after the steps on both branches, whenever the option
        // says to display it.
        if(collectionOption.displayDropOffLocations()) {
            addDropOffLocations()
        }
    }

    private fun addDropOffStep1(userHasAddressSet: Boolean) {
        // GB users with an address see the text that includes a label, GB users without one see
        // the variant without a label, and other regions see the generic text.
        val infoTextRes = when {
            ZiffitRegion.isRegionGB() -> when (userHasAddressSet) {
                true -> string.info_drop_off_step_1_gb
                false -> string.info_drop_off_step_1_without_label_gb
            }
            else -> string.info_drop_off_step_1
        }

        // The same condition gates the button text and its listener below, so the button only ever
        // appears together with its handler.
        val labelTextRes = when {
            ZiffitRegion.isRegionGB() && userHasAddressSet -> string.action_post_label
            else -> null
        }

        val buttonClickListener: ((viewHolder: ConfirmationStepViewHolder) -> Unit)? =
            when {
                ZiffitRegion.isRegionGB() && userHasAddressSet -> {
                    { viewHolder ->
                        viewModel.postOrderLabel(orderId).observe(viewLifecycleOwner) { resource ->
                            when(resource) {
                                is Resource.Success -> {
                                    viewHolder.showButtonProgress(false)

                                    // Calling show() on the Builder creates the dialog and
                                    // displays it. The OK button has no listener and simply
                                    // dismisses the dialog.
                                    AlertDialog.Builder(requireContext())
                                        .setTitle(string.title_thanks)
                                        .setMessage(string.success_label_posted)
                                        .setPositiveButton(DesignSystemR.string.action_ok, null)
                                        .also { it.show() }
                                }
                                is Resource.Error -> {
                                    viewHolder.showButtonProgress(false)

                                    // The error is reported in a snackbar, and the step stays as
                                    // it was, so the user can tap the button again.
                                    displayErrorSnackbar(resource.error)
                                }
                                is Resource.Loading -> {
                                    viewHolder.showButtonProgress(true)
                                }
                            }
                        }
                    }
                }
                else -> null
            }

        val innerView = ConfirmationStepViewHolder.create(
            binding.linearSteps,
            string.label_drop_off_step_1,
            infoTextRes,
            buttonText = labelTextRes,
            onButtonClicked = buttonClickListener
        ).itemView

        binding.linearSteps.addView(innerView.root)
    }

    private fun addDropOffStep2() {
        val innerView = ConfirmationStepViewHolder.create(
            binding.linearSteps,
            when (collectionOption.collectionOption.id == CollectionOption.USPS) {
                true -> string.label_drop_off_step_2_usps
                false -> string.label_drop_off_step_2
            },
            when (collectionOption.collectionOption.id) {
                CollectionOption.USPS -> string.info_usps_drop_off_step_2
                CollectionOption.FEDEX -> string.info_fedex_drop_off_step_2
                else -> string.info_drop_off_step_2
            },
            buttonText = null,
            onButtonClicked = null,
        ).itemView

        binding.linearSteps.addView(innerView.root)
    }

    private fun addDropOffStep3() {
        // One flag controls both the button text and its listener. If the url is null, tapping the
        // button does nothing.
        val displayDropOffUrlLink = collectionOption.collectionOption.displayDropOffUrl()

        val innerView = ConfirmationStepViewHolder.create(
            binding.linearSteps,
            when (collectionOption.collectionOption.id == CollectionOption.USPS) {
                true -> string.label_drop_off_step_3_usps
                false -> string.label_drop_off_step_3
            },
            collectionOption.collectionOption.instructions,
            if (displayDropOffUrlLink) string.action_drop_off_information else null,
            onButtonClicked = if (displayDropOffUrlLink) {
                { _ -> collectionOption.collectionOption.url?.let { goToDropOffInformationUrl(it) } }
            } else {
                null
            },
        ).itemView

        binding.linearSteps.addView(innerView.root)
    }

    /**
     * The InPost steps mirror drop-off steps 1 and 3 but use InPost-specific titles and texts.
     */
    private fun addInPostStep1() {
        val innerView = ConfirmationStepViewHolder.create(
            binding.linearSteps,
            string.label_inpost_step_1,
            string.info_inpost_step_1,
            buttonText = null,
            onButtonClicked = null,
        ).itemView

        binding.linearSteps.addView(innerView.root)
    }

    private fun addInPostStep2() {
        // Works like addDropOffStep3: the flag decides the button, and a null url makes the tap a
        // no-op.
        val displayDropOffUrlLink = collectionOption.collectionOption.displayDropOffUrl()

        val innerView = ConfirmationStepViewHolder.create(
            binding.linearSteps,
            string.label_inpost_step_2,
            collectionOption.collectionOption.instructions,
            if (displayDropOffUrlLink) string.action_drop_off_information else null,
            onButtonClicked = if (displayDropOffUrlLink) {
                { _ -> collectionOption.collectionOption.url?.let { goToDropOffInformationUrl(it) } }
            } else {
                null
            }
        ).itemView

        binding.linearSteps.addView(innerView.root)
    }

    /**
     * Returns null rather than an empty list when neither detail exists, so the step builder
     * receives no extra details at all.
     */
    private fun createCourierExtraDetails(parent: ViewGroup): List<View>? {
        val collectionAddress = createCourierExtraDetailCollectionAddress(parent)
        val collectionTime = createCourierExtraDetailsCollectionTime(parent)

        if (collectionAddress == null && collectionTime == null) return null

        return buildList {
            if(collectionAddress != null) {
                add(collectionAddress)
            }
            if(collectionTime != null) {
                add(collectionTime)
            }
        }
    }

    private fun createCourierExtraDetailCollectionAddress(parent: ViewGroup): View? {
        // A safe cast: a missing key or a value of another type gives null, and the address row is
        // left out.
        val address = collectionFields["collection_address"] as? Address ?: return null

        return CourierCollectionDetailViewHolder.create(
            parent,
            label = getString(string.label_collection_location),
            info1 = address.formattedMedium(),
        ).binding.root
    }

    private fun createCourierExtraDetailsCollectionTime(parent: ViewGroup): View? {
        // A missing or non-Date value leaves out the collection-time row, just as a missing
        // address does.
        val collectionDate = (collectionFields["collection_date"] as? Date)
            ?: return null

        val collectionDateLong = collectionDate.formattedLong()

        // Yodel adds a second info line and wraps the formatted date in its own string. Other
        // couriers show only the date.
        return when(collectionOption.collectionOption.id) {
            CollectionOption.YODEL_COURIER -> {
                CourierCollectionDetailViewHolder.create(
                    parent,
                    label = getString(string.label_collection_time),
                    info1 = getString(string.collection_yodel_collection_time, collectionDateLong),
                    info2 = getString(string.collection_yodel_collection_time_info),
                )
            }
            else -> {
                CourierCollectionDetailViewHolder.create(
                    parent,
                    label = getString(string.label_collection_time),
                    info1 = collectionDateLong,
                )
            }
        }.binding.root
    }

    private fun addDropOffLocations() {
        val layoutInflater = LayoutInflater.from(requireContext())

        // Attaches the card straight to linearSteps. The initializer still refers to the
        // fragment's binding, but from here on the local binding shadows it and means the drop-off
        // card.
        val binding = ItemConfirmationDropOffLocationsBinding.inflate(
            layoutInflater,
            binding.linearSteps,
            true
        )

        binding.imageDropOff.loadCollectionOptionLogo(collectionOption.collectionOption)

        val distanceFormatter = DistanceFormatter.getInstance(Locale.getDefault())

        val locations = collectionOption.locations.orEmpty()

        if (locations.isNotEmpty()) {
            // Shows at most the first three locations in the order given. Five locations show
            // three, and two show both.
            locations.subList(0, minOf(3, locations.size))
                .forEach { location -> addStore(layoutInflater, binding, distanceFormatter, location) }
        } else {
            // With no locations, the list and both dividers are hidden, and the heading is changed
            // to invite the user to find stores.
            binding.linearNearestStores.visibility = View.GONE
            binding.dividerNearestStoresTop.visibility = View.GONE
            binding.dividerNearestStoresBottom.visibility = View.GONE
            binding.textLabelNearestStores.text = getString(string.label_find_your_nearest_stores)
        }

        binding.buttonMap.initLinkStyle(string.action_map)
        // A click observes the user stream. Loading shows the map spinner, Success opens the map
        // centred on the user's address coordinates, and Error opens it with no destination.
        binding.buttonMap.setOnClickListener {
            viewModel.user.observe(viewLifecycleOwner) { resource ->
                when(resource) {
                    is Resource.Success -> {
                        displayLoadingMap(binding, false)

                        val destinationLatLng = resource.data?.address?.getLatLng()

                        navigateToMaps(destinationLatLng)
                    }
                    is Resource.Error -> {
                        displayLoadingMap(binding, false)

                        navigateToMaps(null)
                    }
                    is Resource.Loading -> {
                        displayLoadingMap(binding, true)
                    }
                }
            }
        }
    }

    private fun addStore(
        layoutInflater: LayoutInflater,
        viewBinding: ItemConfirmationDropOffLocationsBinding,
        distanceFormatter: DistanceFormatter,
        dropOffLocationDetail: DropOffLocationDetail
    ) {
        // Inflated without attaching so the text can be filled in first; the addView at the end
        // then appends the row.
        val itemViewBinding = ItemThreeLineMetaBinding.inflate(
            layoutInflater,
            viewBinding.linearNearestStores,
            false
        )

        itemViewBinding.textLine1.text = dropOffLocationDetail.name
        itemViewBinding.textLine2.text = dropOffLocationDetail.address?.formattedMedium()
        // The formatter receives both kilometres and miles, and it was created for the device's
        // default locale.
        itemViewBinding.textCaption.text = distanceFormatter.format(dropOffLocationDetail.distanceInKilometers, dropOffLocationDetail.distanceInMiles)

        viewBinding.linearNearestStores.addView(itemViewBinding.root)
    }

    private fun displayLoadingMap(
        viewBinding: ItemConfirmationDropOffLocationsBinding,
        loading: Boolean
    ) {
        // While loading, the button text is blanked and clicks are disabled so the spinner shows
        // alone, and the loading state is announced for accessibility. Afterwards the link-style
        // text and clickability are restored.
        if (loading) {
            viewBinding.progressMap.visibility = View.VISIBLE
            viewBinding.buttonMap.text = ""
            viewBinding.buttonMap.isClickable = false

            announceForAccessibility(
                requireContext(),
                ConfirmationFragment::class.java,
                DesignSystemR.string.content_desc_loading,
            )
        } else {
            viewBinding.progressMap.visibility = View.GONE
            viewBinding.buttonMap.initLinkStyle(string.action_map)
            viewBinding.buttonMap.isClickable = true
        }
    }

    private fun getReferrerUrl() {
        // Hides the full-screen progress on both Success and Error; only Success navigates.
        viewModel.getReferrerUrl(paymentOptionDescriptor).observe(viewLifecycleOwner) {resource ->
            when (resource) {
                is Resource.Success -> {
                    binding.progressScreen.isVisible = false

                    // The navigation action must start from the destination currently on top. The
                    // ratings dialog and the confirmation screen each have their own action to the
                    // referral dialog, matched by their labels; any other destination gets no
                    // navigation.
                    val fragmentName = findNavController().currentDestination?.label
                    if (fragmentName == getString(string.title_dialog_ratings)) {
                        navigate(RatingsDialogDirections.actionDialogRatingsToDialogMentionMe(resource.data!!.url, MentionMeDialog.MentionMeUrlType.REFERRER))
                    } else if (fragmentName == getString(string.title_confirmation)) {
                        navigate(ConfirmationFragmentDirections.actionConfirmationToReferrer(resource.data!!.url, MentionMeDialog.MentionMeUrlType.REFERRER))
                    }
                }
                is Resource.Error -> {
                    binding.progressScreen.isVisible = false
                }
                is Resource.Loading -> binding.progressScreen.isVisible = true
            }
        }
    }

    private fun fetchSurvey() {
        // Success opens the post-checkout survey dialog. Error skips the survey and pops this
        // screen off the back stack.
        viewModel.fetchSurvey(phase = "POST_CHECKOUT").observe(viewLifecycleOwner) { resource ->
            when(resource) {
                is Resource.Success -> {
                    binding.progressScreen.isVisible = false

                    navigate(ConfirmationFragmentDirections.actionFragmentConfirmationToDialogSurvey())
                }
                is Resource.Error -> {
                    binding.progressScreen.isVisible = false
                    findNavController().popBackStack()
                }
                is Resource.Loading -> binding.progressScreen.isVisible = true
            }
        }
    }

    private fun navigateToMaps(destinationLatLng: LatLng?) {
        // The destination may be null, for example after the user request fails. The collection
        // option is set on the action separately through its setter.
        val action =
            ConfirmationFragmentDirections.actionConfirmationToMaps(destinationLatLng).apply {
                setCollectionOption(this@ConfirmationFragment.collectionOption.collectionOption)
            }

        navigate(action)
    }

    private fun goToDropOffInformationUrl(url: String) {
        // Tracks the screen before opening the custom tab, under a different name from this
        // fragment's screenName.
        trackScreen(screenName = "Drop Off Information")

        val uri = Uri.parse(url)

        val customTabsIntentBuilder = CustomTabsIntent.Builder()
        // The tab's toolbar takes the app's toolbar colour from the theme attribute.
        customTabsIntentBuilder.setDefaultColorSchemeParams(
            CustomTabColorSchemeParams.Builder()
                .setToolbarColor(requireContext().getColorFromAttr(ThemeAttributes.toolbar))
                .build()
        )

        // The cast requires this resource to be a VectorDrawable, or it throws ClassCastException.
        // The drawable is tinted with the toolbar text colour and turned into a bitmap for the
        // close button.
        val backArrowDrawable = ContextCompat.getDrawable(requireContext(), DesignSystemR.drawable.ic_arrow_back_ios_black_24dp) as VectorDrawable
        backArrowDrawable.setTint(requireContext().getColorFromAttr(ThemeAttributes.toolbarText))

        customTabsIntentBuilder.setCloseButtonIcon(backArrowDrawable.getBitmap())

        val customTabsIntent = customTabsIntentBuilder.build()
        customTabsIntent.launchUrl(requireContext(), uri)
    }

    private fun observeNewsletterConsentData() {
        // Success with true shows the consent group. Success with false or null leaves its
        // visibility unchanged. Error hides the group and logs the error.
        viewModel.showNewsletterConsentData().observe(viewLifecycleOwner) { resource ->
            if (resource is Resource.Success) {
                if (resource.data == true) {
                    binding.groupHearFromUs.isVisible = true
                }
            } else if (resource is Resource.Error) {
                binding.groupHearFromUs.isVisible = false
                LogCenter.logError(resource.error)
            }
        }
    }

    // region Experiment-Cash-Prize

    private fun setupRatingsDialogResultListener() {
        // The same literal key is used for registration and for the check. When the ratings dialog
        // posts a result, the experiment that onViewCreated skipped runs here.
        setFragmentResultListener("RatingsDialog.REQUEST_KEY") { requestKey, _ ->
            if (requestKey == "RatingsDialog.REQUEST_KEY") {
                runScanMoreItemsExperimentVersions()
            }
        }
    }

    private fun runScanMoreItemsExperimentVersions() {
        // The content is set only on a hidden-to-visible change, which the check on current
        // visibility detects. Visibility is then updated for both compose views so that they
        // follow the flag.
        viewModel.shouldShowCashPrizeConfirmationDialog.asLiveData().observe(viewLifecycleOwner) { isVisible ->
            if (!binding.composeCashPrizeView.isVisible && isVisible) {
                setupCashPrizeDialog()
            }
            binding.composeCashPrizeView.isVisible = isVisible

            if (!binding.composeCashPrizeTermsView.isVisible && isVisible) {
                setupCashPriceTermsSheet()
            }
            binding.composeCashPrizeTermsView.isVisible = isVisible
        }

        // Starts the experiment in the view model once the observer is registered, so the observer
        // can see the flag change.
        viewModel.runScanMoreItemsExperimentVersions()
    }

    private fun setupCashPriceTermsSheet() {
        binding.composeCashPrizeTermsView.apply {
            setContent {
                // Collects the StateFlow as Compose state while the lifecycle is active, so
                // toggling the flag in the view model shows or hides the sheet.
                val isVisible by viewModel.shouldShowCashPrizeTermsSheet.collectAsStateWithLifecycle()

                CashPriceTermsSheet(
                    visible = isVisible,
                    onDismissRequest = { viewModel.showCashPrizeTermsSheet(false) },
                )
            }
        }
    }

    private fun setupCashPrizeDialog() {
        binding.composeCashPrizeView.apply {
            setContent {
                // The initial values keep the dialog hidden and in its default state until the
                // flows emit.
                val isDialogVisible by viewModel.shouldShowCashPrizeConfirmationDialog.collectAsStateWithLifecycle(initialValue = false)
                val dialogState by viewModel.cashPrizeConfirmationDialogState.collectAsStateWithLifecycle(
                    initialValue = CashPrizeDialogState.ConfirmationDefault
                )

                // The dialog is composed only while the flag is true. Its link opens the terms
                // sheet, and closing it resets the cash-prize progress in the view model.
                if (isDialogVisible) {
                    CashPrizeDialog(
                        config = CashPrizeDialogConfig.default().copy(
                            maxWidth = dimensionResource(id = R.dimen.cash_prize_dialog_max_width),
                        ),
                        title = dialogState.title.getText(),
                        description = dialogState.description.getText(),
                        linkText = dialogState.terms.getText(),
                        linkAction = { viewModel.showCashPrizeTermsSheet(true) },
                        onClose = { viewModel.resetCashPrizeProgress() },
                    )
                }
            }
        }
    }

    // endregion
}
