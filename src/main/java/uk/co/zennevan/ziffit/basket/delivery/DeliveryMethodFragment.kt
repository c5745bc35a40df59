/*
 * Lets the user pick a collection option for the trade. It asks the shared CheckoutViewModel for
 * the options, puts one card per option into a grid, and then either sends a courier choice to a
 * delivery-details screen or completes the order from this screen. A non-courier tap stores the
 * option in selectedCollectionOption and enables the complete-trade button. completeOrder then
 * reads that field together with the navigation arguments paymentOption and paymentFields. On
 * success it navigates to the confirmation screen with the first value of the returned data.
 */
package uk.co.zennevan.ziffit.basket.delivery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.selbevel.designsystem.R
import uk.co.zennevan.ziffit.R.string
import uk.co.zennevan.ziffit.data.util.Resource
import uk.co.zennevan.ziffit.databinding.FragmentDeliveryMethodBinding
import uk.co.zennevan.ziffit.extension.addClickableText
import uk.co.zennevan.ziffit.extension.displayErrorSnackbar
import uk.co.zennevan.ziffit.extension.dpToPx
import uk.co.zennevan.ziffit.extension.isCourier
import uk.co.zennevan.ziffit.extension.navigate
import uk.co.zennevan.ziffit.extension.setupWithNavController
import uk.co.zennevan.ziffit.help.HelpUrls
import uk.co.zennevan.ziffit.util.announceForAccessibility
import uk.co.zennevan.ziffit.util.baseview.BaseFragment
import uk.co.zennevan.ziffit.util.viewmodel.CheckoutViewModel
import uk.co.zennevan.ziffit.widget.CollectionOptionViewHolder

class DeliveryMethodFragment : BaseFragment<CheckoutViewModel, FragmentDeliveryMethodBinding>(
    CheckoutViewModel::class.java
) {
    override val screenName = "Delivery"

    /**
     * paymentOption and paymentFields come in from the previous screen and are passed on
     * unchanged, either to the next destination or to the view model's completeOrder.
     */
    private val args: DeliveryMethodFragmentArgs by navArgs()
    /**
     * Holds one holder per card added by displayCollectionOptions. updateSelection walks this list
     * to mark as selected only the cards whose option id matches the tapped one.
     */
    private var collectionOptionViews: MutableList<CollectionOptionViewHolder> = mutableListOf()
    /**
     * Stays null until a non-courier card is tapped, and completeOrder does nothing while it is
     * null.
     */
    private var selectedCollectionOption: CollectionOptionWithLocations? = null

    override fun setupViewBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentDeliveryMethodBinding {
        return FragmentDeliveryMethodBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setupWithNavController(findNavController())
        // Stays disabled until updateSelection runs, so the trade cannot be completed before an
        // option is chosen.
        binding.buttonCompleteTrade.isEnabled = false

        viewModel.collectionOptions.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Success -> {
                    binding.progressScreen.visibility = View.GONE
                    // A successful response with a null or empty list is reported as an error. No
                    // cards are drawn, and the terms text and button keep their current state.
                    if (it.data.isNullOrEmpty()) {
                        displayErrorSnackbar(string.error_no_collection_option, 0)
                    } else {
                        displayCollectionOptions(it.data)
                        updateUi(it.data)
                    }
                }
                is Resource.Error -> {
                    binding.progressScreen.visibility = View.GONE
                    // The snackbar's action retries by calling fetchCollectionOptions again.
                    displayErrorSnackbar(it.error) { viewModel.fetchCollectionOptions() }
                }
                else -> {
                    // Any other state, meaning loading, shows the progress overlay and announces
                    // loading to accessibility services.
                    binding.progressScreen.visibility = View.VISIBLE
                    announceForAccessibility(
                        requireContext(),
                        DeliveryMethodFragment::class.java,
                        R.string.content_desc_loading
                    )
                }
            }
        }

        // Runs on every view creation, so coming back to this screen fetches the options again.
        viewModel.fetchCollectionOptions()
    }

    private fun updateUi(collectionOptions: List<CollectionOptionWithLocations>) {
        // If any option is a courier, the terms text and the button are hidden. For example,
        // options [pickup, courier] give hasCourier = true, and both stay hidden until a
        // non-courier card is tapped, which shows them again.
        val hasCourier = collectionOptions.any { it.collectionOption.isCourier() }
        updateTerms(!hasCourier)
        updateCompleteTradeButton(!hasCourier)
    }

    private fun updateSelection(collectionOption: CollectionOptionWithLocations) {
        // Selection is decided by matching option ids, not by object identity.
        binding.buttonCompleteTrade.isEnabled = true
        selectedCollectionOption = collectionOption
        collectionOptionViews.forEach {
            it.isSelected = collectionOption.collectionOption.id == it.model.collectionOption.id
        }
    }

    private fun updateTerms(visibility: Boolean) {
        binding.textTerms.isVisible = visibility
        val termsText = getString(string.completing_trade_terms_us)
        val termsLinkText = getString(string.completing_trade_terms_link_phrase)
        // Turns the link phrase inside the terms sentence into a link to the terms screen with
        // HelpUrls.termsUrl. This runs again on every call, including each non-courier tap.
        binding.textTerms.addClickableText(termsText, termsLinkText) {
            navigate(
                DeliveryMethodFragmentDirections.actionDeliveryMethodToTerms(
                    getString(string.title_terms),
                    HelpUrls.termsUrl
                )
            )
        }
    }

    private fun updateCompleteTradeButton(visibility: Boolean) {
        binding.buttonCompleteTrade.isVisible = visibility
        // setOnClickListener replaces any earlier listener, so repeated calls leave exactly one
        // handler.
        binding.buttonCompleteTrade.setOnClickListener {
            completeOrder()
        }
    }

    private fun displayCollectionOptions(
        collectionOptions: List<CollectionOptionWithLocations>
    ) {
        // Remove existing views since this is called again when options are re-fetched
        binding.gridOptions.removeAllViews()

        // Weight 1 on both specs makes every cell share the grid's spare space equally, so cards
        // stay the same size whatever the column count (each card starts from no width, so its
        // texts wrap within its column rather than push the next column off the screen).
        val rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f)
        val columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f)

        // A single-column grid gets 16dp side margins and any other column count gets 8dp. Two
        // neighbouring cards therefore sit 8 + 8 = 16dp apart, the same as the single-column edge
        // inset.
        val horizontalMargin = when(binding.gridOptions.columnCount) {
            1 -> 16
            else -> 8
        }

        // Each tap handler branches on its own item. A courier option navigates away without
        // changing the selection. Any other option shows the terms and button, selects its card
        // and reports shipping info to the view model.
        collectionOptions.forEach { item ->
            val holder = CollectionOptionViewHolder.create(binding.gridOptions, item) { _, model ->
                if (item.collectionOption.isCourier()) {
                    goToDeliveryDetails(model)
                } else {
                    updateTerms(true)
                    updateCompleteTradeButton(true)
                    updateSelection(model)
                    viewModel.trackShippingInfoAdded(item.collectionOption)
                }
            }

            collectionOptionViews.add(holder)

            val params = GridLayout.LayoutParams(
                rowSpec, columnSpec
            ).apply {
                // A zero width with the weighted column spec makes the grid size the card from its
                // share of the column space.
                width = 0
                marginStart = requireContext().dpToPx(horizontalMargin).toInt()
                marginEnd = requireContext().dpToPx(horizontalMargin).toInt()
                topMargin = requireContext().dpToPx(8).toInt()
                bottomMargin = requireContext().dpToPx(8).toInt()
            }

            binding.gridOptions.addView(holder.binding.root, params)
        }

    }

    @Suppress("UNCHECKED_CAST")
    private fun goToDeliveryDetails(collectionOption: CollectionOptionWithLocations) {
        // Only a HashMap whose keys are all Strings passes this check. Anything else, including
        // null, makes require throw IllegalArgumentException. Values are not checked, so the cast
        // below is only sure about the keys.
        val paymentFields = args.paymentFields as? HashMap<*, *>
        require(paymentFields != null && paymentFields.entries.all { it.key is String }) {
            "paymentFields not of expected type HashMap<String, Any?>"
        }
        navigate(
            DeliveryMethodFragmentDirections.actionDeliveryMethodToDeliveryDetails(
                args.paymentOption,
                paymentFields as HashMap<String, Any?>,
                collectionOption
            )
        )
    }

    @Suppress("UNCHECKED_CAST")
    private fun completeOrder() {
        // The button is disabled while the request runs so it can't be submitted twice. Both the
        // Success and the Error branch enable it again.
        selectedCollectionOption?.let { collectionOption ->
            binding.buttonCompleteTrade.isEnabled = false
            val paymentFields = args.paymentFields as? HashMap<*, *>
            require(paymentFields != null && paymentFields.entries.all { it.key is String }) {
                "paymentFields not of expected type HashMap<String, Any?>"
            }
            // collectionFields is always empty here. Courier options never reach this call because
            // they go to the delivery-details screen instead.
            viewModel.completeOrder(
                paymentOption = args.paymentOption.id,
                paymentFields = paymentFields as HashMap<String, Any?>,
                collectionOption = collectionOption.collectionOption.id,
                collectionFields = mapOf()
            ).observe(viewLifecycleOwner) {
                when (it) {
                    is Resource.Success -> {
                        binding.progressScreen.visibility = View.GONE
                        binding.buttonCompleteTrade.isEnabled = true
                        // The !! throws if a Success arrives with null data. The confirmation
                        // screen receives an empty String map and the first element of the
                        // returned pair.
                        navigate(
                            DeliveryMethodFragmentDirections.actionDeliveryMethodToConfirmation(
                                collectionOption,
                                HashMap<String, String>(),
                                it.data!!.first,
                                args.paymentOption
                            )
                        )
                    }
                    is Resource.Error -> {
                        // Re-enabling the button before the snackbar lets the user retry with the
                        // same selection.
                        binding.buttonCompleteTrade.isEnabled = true
                        binding.progressScreen.visibility = View.GONE
                        displayErrorSnackbar(it.error)
                    }
                    else -> {
                        // Loading shows the overlay over the grid while the order request is in
                        // flight.
                        binding.progressScreen.visibility = View.VISIBLE
                        announceForAccessibility(
                            requireContext(),
                            DeliveryMethodFragment::class.java,
                            R.string.content_desc_loading
                        )
                    }
                }
            }
        }
    }

}
