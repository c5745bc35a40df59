/*
 * Shows one trade's details: the trade id, item and box counts, total price, a status label with
 * an icon, links to the status and locker screens, and a Compose product list. onViewCreated wires
 * the toolbar, the product list and the trade observer before it starts loading with the order id.
 * Each successful trade emission updates the views; for courier trades it also starts observing
 * label status and label count, and those observers fill the box count and the edit-boxes button.
 * A box-count edit goes through a dialog to updateCourierLabelCount, whose own LiveData reports
 * the outcome. The trade observer and the label-status observer both set progressScreen's
 * visibility.
 */
package uk.co.zennevan.ziffit.account.tradedetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.snackbar.Snackbar
import com.belnovio.common.compose.OnVisibleItemsChanged
import com.belnovio.common.util.invoke
import com.selbevel.designsystem.R as UiR
import com.selbevel.designsystem.components.organisms.product.ProductList
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.account.tradedetail.inpostlockerdetail.InPostLockerDetails
import uk.co.zennevan.ziffit.data.trade.model.TradeStatus
import uk.co.zennevan.ziffit.data.trade.model.domain.Trade
import uk.co.zennevan.ziffit.data.trade.model.domain.isActiveTrade
import uk.co.zennevan.ziffit.data.trade.model.domain.isCompletedTrade
import uk.co.zennevan.ziffit.data.trade.model.domain.isCourier
import uk.co.zennevan.ziffit.data.trade.model.domain.isInPostAndSubmitted
import uk.co.zennevan.ziffit.data.util.Resource
import uk.co.zennevan.ziffit.databinding.FragmentTradeDetailBinding
import uk.co.zennevan.ziffit.extension.displayErrorSnackbar
import uk.co.zennevan.ziffit.extension.initLinkStyle
import uk.co.zennevan.ziffit.extension.navigate
import uk.co.zennevan.ziffit.extension.setDrawableStartCompat
import uk.co.zennevan.ziffit.extension.setupWithNavController
import uk.co.zennevan.ziffit.util.Price
import uk.co.zennevan.ziffit.util.announceForAccessibility
import uk.co.zennevan.ziffit.util.baseview.BaseFragment

class TradeDetailFragment : BaseFragment<TradeDetailViewModel, FragmentTradeDetailBinding>(TradeDetailViewModel::class.java) {

    /**
     * Read lazily from the fragment's navigation arguments; only orderId is used.
     */
    private val args by navArgs<TradeDetailFragmentArgs>()

    override val screenName = "TradeDetails Completed"

    override fun setupViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
    ) = FragmentTradeDetailBinding.inflate(inflater, parent, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setupWithNavController(findNavController())
        setupProductList()
        observeOrder()
        // Called after every observer above is registered, so anything the view model posts for
        // this order reaches them.
        viewModel.init(args.orderId)
    }

    private fun observeOrder() {
        viewModel.trade.observe(viewLifecycleOwner) { resource ->
            if (resource is Resource.Success) {
                binding.progressScreen.visibility = View.GONE
                // A Success with null data hides the spinner but leaves the views as they were.
                val trade = resource.data ?: return@observe
                // The count is both the plural selector and the format argument; for example, 3
                // items picks the plural form for 3 and inserts 3.
                val formattedItemCount =
                    resources.getQuantityString(
                        UiR.plurals.number_of_items,
                        trade.items.size,
                        trade.items.size
                    )
                binding.textInfo.text = getString(UiR.string.info_trade_id, trade.id)
                // The toolbar title is left unchanged when a trade is neither active nor
                // completed.
                when {
                    trade.isActiveTrade -> {
                        binding.toolbar.setTitle(R.string.title_active_trade)
                    }
                    trade.isCompletedTrade -> {
                        binding.toolbar.setTitle(R.string.title_completed_trade)
                    }
                }

                // Courier trades get their box count from label data, so textItem is filled by
                // observeCourierLabelCount rather than here.
                if (trade.isCourier) {
                    observeCourierLabelStatus(trade.id)
                    observeCourierLabelCount(formattedItemCount)
                } else {
                    // Non-courier trades always show one box, using quantity 1 for both the plural
                    // selector and the number.
                    val formattedBoxCount =
                        resources.getQuantityString(UiR.plurals.number_of_boxes, 1, 1)
                    binding.textItem.text = "$formattedItemCount | $formattedBoxCount"
                }

                // Price combines the trade value with its currency code to build the displayed
                // total.
                binding.textTotal.text = Price(trade.value, trade.currencyCode).formatted()
                setTradeStatus(trade)

                binding.buttonViewStatus.initLinkStyle(R.string.action_view_status)
                // The listener captures this emission's trade id, and a later emission replaces
                // it.
                binding.buttonViewStatus.setOnClickListener {
                    val direction =
                        TradeDetailFragmentDirections.actionTradeDetailToTradeStatus(trade.id)
                    navigate(direction)
                }
                // Shown only for submitted InPost trades; this method never sets the button back
                // to GONE.
                initLockerDetailsButton(trade)
            } else if (resource is Resource.Error) {
                binding.progressScreen.visibility = View.GONE
                // On error the previous content stays on screen, and only a snackbar reports the
                // failure.
                displayErrorSnackbar(resource.error)
            } else if (resource is Resource.Loading) {
                binding.progressScreen.visibility = View.VISIBLE
                // Announces loading so screen-reader users hear it, because the progress view
                // alone is not spoken.
                announceForAccessibility(
                    requireContext(),
                    TradeDetailFragment::class.java,
                    UiR.string.content_desc_loading
                )
            }
        }
    }

    private fun initLockerDetailsButton(trade: Trade) {
        if (trade.isInPostAndSubmitted) {
            binding.buttonLockerDetails.visibility = View.VISIBLE
            binding.buttonLockerDetails.setOnClickListener { view ->
                val lockerDetails = trade.collectionDetails?.dropOffLockerDetails
                if (lockerDetails != null) {
                    navigate(
                        TradeDetailFragmentDirections.actionTradeDetailToInPostLockerDetail(
                            InPostLockerDetails(
                                lockerDetails.qrCode,
                                lockerDetails.pinCode,
                            )
                        )
                    )
                } else {
                    displayErrorSnackbar(R.string.error_generic_unknown, 0)
                }
            }
        }
    }

    private fun setTradeStatus(trade: Trade) {
        // The label text comes from statusDisplayName, and the icon is chosen from the status enum
        // below.
        binding.textTradeStatus.text = trade.statusDisplayName
        when (trade.status) {
            TradeStatus.SUBMITTED -> binding.textTradeStatus.setDrawableStartCompat(
                UiR.drawable.ic_done_black_24dp
            )
            TradeStatus.AVAILABLE_FOR_PREPAYMENT, TradeStatus.PREPAID, TradeStatus.PARTIALLY_RECEIVED, TradeStatus.FULLY_RECEIVED -> binding.textTradeStatus.setDrawableStartCompat(
                R.drawable.ic_activity_black_24dp
            )
            TradeStatus.PAID -> binding.textTradeStatus.setDrawableStartCompat(R.drawable.ic_card_black_24dp)
            TradeStatus.EXPIRED, TradeStatus.REJECTED, TradeStatus.CANCELLED -> binding.textTradeStatus.setDrawableStartCompat(
                UiR.drawable.ic_close_black_24dp
            )
            // These statuses set no icon here, so any icon set by an earlier emission stays.
            TradeStatus.DELETED, TradeStatus.SAVED, TradeStatus.UNKNOWN -> {}
        }
    }

    private fun observeCourierLabelStatus(orderId: String) {
        // Each call asks the view model for a LiveData for this order and observes it for the
        // lifetime of the view.
        viewModel.getCourierLabelStatus(orderId).observe(viewLifecycleOwner) { resource ->
            if (resource is Resource.Success) {
                binding.progressScreen.visibility = View.GONE
                val courierLabelStatus = resource.data ?: return@observe

                binding.buttonEditBoxes.initLinkStyle(UiR.string.action_edit_boxes)
                binding.buttonEditBoxes.visibility =
                    if (courierLabelStatus.isLabelCountModifiable) View.VISIBLE else View.GONE
                // Each entry must parse as an Int, because the picked entry is turned into the new
                // count with toInt.
                val possibleValueStrings = courierLabelStatus.possibleValues.toTypedArray()
                binding.buttonEditBoxes.setOnClickListener {
                    MaterialAlertDialogBuilder(requireContext()).setTitle(R.string.action_select_no_of_boxes)
                        .setItems(possibleValueStrings) { _, which ->
                            val newCount = possibleValueStrings[which].toInt()
                            updateCourierLabelCount(newCount)
                        }.show()
                }
            } else if (resource is Resource.Error) {
                binding.progressScreen.visibility = View.GONE
                // If the label status fails, the edit button is hidden so no edit can start
                // without the allowed values.
                binding.buttonEditBoxes.visibility = View.GONE
            } else if (resource is Resource.Loading) {
                binding.progressScreen.visibility = View.VISIBLE
            }
        }
    }

    private fun updateCourierLabelCount(newCount: Int) {
        // Each edit gets a new LiveData, observed until the view is destroyed.
        viewModel.updateCourierLabelCount(newCount).observe(viewLifecycleOwner) { resource ->
            if (resource is Resource.Success) {
                Snackbar.make(
                    requireView(),
                    R.string.info_number_boxes_updated,
                    Snackbar.LENGTH_SHORT
                ).show()
            } else if (resource is Resource.Error) {
                displayErrorSnackbar(resource.error)
            } else if (resource is Resource.Loading) {
                // On success or error this observer does not rewrite textItem;
                // observeCourierLabelCount is the one that writes the count.
                binding.textItem.text = getText(R.string.loading_generic)
            }
        }
    }

    /**
     * tradeItemCount is the item string already formatted in observeOrder, reused so only the box
     * part changes.
     */
    private fun observeCourierLabelCount(tradeItemCount: String) {
        viewModel.courierLabelCount.observe(viewLifecycleOwner) { resource ->
            if (resource is Resource.Success) {
                // Null data counts as 0 boxes, so 0 picks both the plural form and the number
                // shown.
                val formattedBoxCount =
                    resources.getQuantityString(
                        UiR.plurals.number_of_boxes,
                        resource.data ?: 0,
                        resource.data ?: 0
                    )
                binding.textItem.text = "$tradeItemCount | $formattedBoxCount"
            } else if (resource is Resource.Loading) {
                binding.textItem.text = getText(R.string.loading_generic)
            } else if (resource is Resource.Error) {
                // An error replaces the item and box line with generic error text.
                binding.textItem.text = getText(R.string.error_generic_unknown)
            }
        }
    }

    private fun setupProductList() {
        binding.composeProductList.setContent {
            // Collected in a lifecycle-aware way, so the list recomposes when productList emits
            // while the view is active.
            val products = viewModel.productList.collectAsStateWithLifecycle()
            val lazyListState = rememberLazyListState()
            val eanList = products.value
            // The lookup reads the current list value, so each index resolves to the ean of the
            // product now at that position.
            val eanSelector = { index: Int -> products.value[index].ean }
            // Given the list, the shared scroll state and the index-to-ean lookup; its callback
            // passes visibleItems to fetchProductImageUrls, so image URLs are requested for the
            // products on screen.
            OnVisibleItemsChanged(eanList, lazyListState, eanSelector) { visibleItems ->
                viewModel.fetchProductImageUrls(visibleItems)
            }
            // Uses the same lazyListState as the visibility tracker, which lets the tracker follow
            // this list's scroll position.
            ProductList(Modifier, lazyListState, products.value)
        }
    }
}
