/*
 * Shows the user's trades from the activity-scoped AccountViewModel, switching between a progress
 * screen, an error view with a retry button, an empty state with a scanner link, and a sectioned
 * list. observeOrders maps each Resource state from getOrders to view visibility. On a non-empty
 * success, setOnAdapter sorts the orders and splits them into saved, active and completed buckets,
 * and appendTradeItems turns those buckets into header, order and empty-message rows for the
 * OrdersAdapter installed in onViewCreated. Taps on an order are passed to the parent fragment,
 * which must implement OnNavigateToOrderListener. The Espresso idling counter goes up on each
 * subscribe and down on each Success or Error.
 */
package uk.co.zennevan.ziffit.account

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.data.order.model.OrderOverview
import uk.co.zennevan.ziffit.data.util.Resource
import uk.co.zennevan.ziffit.databinding.FragmentAccountTradesBinding
import uk.co.zennevan.ziffit.extension.applyImageScaleMatrix
import uk.co.zennevan.ziffit.extension.initLinkStyle
import uk.co.zennevan.ziffit.extension.isActiveTrade
import uk.co.zennevan.ziffit.extension.isCompletedTrade
import uk.co.zennevan.ziffit.extension.isSavedTrade
import uk.co.zennevan.ziffit.extension.navigate
import uk.co.zennevan.ziffit.util.EspressoIdlingResource
import uk.co.zennevan.ziffit.util.announceForAccessibility
import uk.co.zennevan.ziffit.util.baseview.BaseFragment
import uk.co.zennevan.ziffit.util.WindowWidthSizeClass
import uk.co.zennevan.ziffit.util.getWindowSizeClass

class AccountTradesFragment : BaseFragment<AccountViewModel, FragmentAccountTradesBinding>(
    AccountViewModel::class.java
) {

    private fun observeOrders() {
        // The counter goes up once per call, and only the Success and Error branches bring it
        // down, so tests stay blocked while the result is Loading.
        EspressoIdlingResource.increment()
        // The observer is bound to the view's lifecycle, so updates stop once the view is
        // destroyed.
        viewModel.getOrders().observe(viewLifecycleOwner) { resource ->
            when (resource) {

                is Resource.Loading -> {
                    binding.progressScreen.isVisible = true

                    // Loading hides both the error and empty views, so only the progress screen is
                    // visible.
                    binding.scrollViewTradeError.isVisible = false
                    binding.scrollViewNoTrade.isVisible = false

                    announceForAccessibility(
                        requireContext(),
                        AccountTradesFragment::class.java,
                        com.selbevel.designsystem.R.string.content_desc_loading
                    )
                }

                is Resource.Success -> {
                    binding.progressScreen.isVisible = false

                    binding.scrollViewTradeError.isVisible = false

                    // A null list and an empty list both show the single empty state, not three
                    // empty sections.
                    if (resource.data.isNullOrEmpty()) {
                        binding.scrollViewNoTrade.isVisible = true

                        binding.buttonBarcodeScanner.initLinkStyle(R.string.action_barcode_scanner)
                        binding.buttonBarcodeScanner.setOnClickListener {
                            navigate(AccountFragmentDirections.actionAccountToScan())
                        }
                    } else {
                        binding.scrollViewNoTrade.isVisible = false

                        setOnAdapter(resource.data)
                    }

                    EspressoIdlingResource.decrement()
                }

                is Resource.Error -> {
                    binding.progressScreen.isVisible = false

                    binding.scrollViewTradeError.isVisible = true
                    binding.scrollViewNoTrade.isVisible = false
                    // Wider windows shrink the error image more: width above Medium gives 0.31,
                    // width above Compact up to Medium gives 0.5, and Compact keeps 1.0.
                    val windowSizeClass = requireContext().getWindowSizeClass()
                    val heightFactor = when {
                        windowSizeClass.widthSizeClass > WindowWidthSizeClass.Medium -> 0.31f
                        windowSizeClass.widthSizeClass > WindowWidthSizeClass.Compact -> 0.5f
                        else -> 1.0f
                    }
                    binding.imageTradeLoadingError.applyImageScaleMatrix(
                        scaleFactor = heightFactor,
                        gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
                    )

                    // A retry calls observeOrders again, which raises the idling counter again and
                    // observes whatever getOrders returns this time.
                    binding.buttonReloadTrades.setOnClickListener {
                        observeOrders()
                    }
                    EspressoIdlingResource.decrement()
                }
            }
        }
    }

    private fun setOnAdapter(data: List<OrderOverview>) {
        val isActiveOrders = ArrayList<OrdersAdapter.Item>()
        val isCompleteOrders = ArrayList<OrdersAdapter.Item>()
        val isSavedOrders = ArrayList<OrdersAdapter.Item>()

        // Newest first; the loop below keeps this order, so each section also lists its newest
        // order first.
        val orderSortedList =
            data.sortedByDescending {
                it.date
            }
        // The checks run in priority order, so an order that counts as saved goes only into saved,
        // even if it also counts as active. An order that matches none of the checks falls back to
        // active.
        for (order in orderSortedList) {
            if (order.isSavedTrade) {
                isSavedOrders.add(OrdersAdapter.Item(order))
            } else if (order.isActiveTrade) {
                isActiveOrders.add(OrdersAdapter.Item(order))
            } else if (order.isCompletedTrade) {
                isCompleteOrders.add(OrdersAdapter.Item(order))
            } else {
                isActiveOrders.add(OrdersAdapter.Item(order))
            }
        }

        // Sections are always added in the order saved, active, completed, and each one gets a
        // header, so the list has at least six rows.
        val orderList = ArrayList<OrdersAdapter.Item>()

        appendTradeItems(
            list = orderList,
            items = isSavedOrders,
            titleStringRes = R.string.label_saved_trades,
            emptyStringRes = R.string.error_empty_saved_trade,
        )
        appendTradeItems(
            list = orderList,
            items = isActiveOrders,
            titleStringRes = R.string.label_active_trades,
            emptyStringRes = R.string.error_empty_active_trade,
        )
        appendTradeItems(
            list = orderList,
            items = isCompleteOrders,
            titleStringRes = R.string.label_completed_trades,
            emptyStringRes = R.string.error_empty_completed_trade,
        )

        (binding.recyclerItems.adapter as OrdersAdapter).items = orderList
    }

    // Adds a section title, followed by its items or an empty-state item when there are none.
    private fun appendTradeItems(
        list: ArrayList<OrdersAdapter.Item>,
        items: List<OrdersAdapter.Item>,
        @StringRes titleStringRes: Int,
        @StringRes emptyStringRes: Int,
    ) {
        // Example: with no saved orders and two active ones, the rows start with the saved header,
        // the saved empty message, the active header, and then both active orders.
        list.add(OrdersAdapter.Item(header = titleStringRes))
        if (items.isNotEmpty()) {
            list.addAll(items)
        } else {
            list.add(OrdersAdapter.Item(emptyMessage = emptyStringRes))
        }
    }

    companion object {
        /**
         * Returns a plain instance with no arguments, since the fragment reads nothing from its
         * arguments.
         */
        fun newInstance(): AccountTradesFragment {
            return AccountTradesFragment()
        }
    }

    override val screenName: String
        get() = "MyTrades"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoping to the activity replaces the base class's viewModel with the instance shared by
        // every screen that asks the activity for AccountViewModel.
        viewModel = ViewModelProvider(requireActivity()).get(classVm)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The parent is looked up at click time. If it is missing or does not implement the
        // listener, error throws an IllegalStateException.
        val ordersAdapter = OrdersAdapter { order ->
            val parent = parentFragment
            if (parent is OnNavigateToOrderListener) {
                parent.onNavigateToOrder(order)
            } else {
                error("Parent fragment does not exists or implement OnNavigateToOrderListener")
            }
        }

        with(binding) {
            recyclerItems.adapter = ordersAdapter
            recyclerItems.addItemDecoration(OrdersItemDecoration())
        }

        // Starts observing orders before calling fetchCart on the same view model.
        viewModel.also {
            observeOrders()
            it.fetchCart()
        }
    }

    override fun setupViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentAccountTradesBinding {
        // attachToParent is false because the fragment's view is attached by the fragment manager.
        return FragmentAccountTradesBinding.inflate(inflater, container, false)
    }
}
