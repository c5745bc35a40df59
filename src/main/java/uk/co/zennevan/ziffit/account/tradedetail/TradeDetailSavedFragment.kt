/*
 * Shows a saved trade's item count, total price and product list, and lets the user add that trade
 * back to the current basket. onViewCreated wires the toolbar and the add-to-basket button, builds
 * the Compose product list, starts observing the trade, and calls viewModel.init with the
 * navigation orderId last. The trade observer drives the full-screen progress indicator, while the
 * add-to-cart observer drives a separate progress state inside the button. A successful add posts
 * a fragment result to the previous screen and then navigates up.
 */
package uk.co.zennevan.ziffit.account.tradedetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.belnovio.common.compose.OnVisibleItemsChanged
import com.belnovio.common.util.invoke
import com.selbevel.designsystem.R as DesignSystemResources
import com.selbevel.designsystem.components.organisms.product.ProductList
import uk.co.zennevan.ziffit.R as AppResources
import uk.co.zennevan.ziffit.analytics.TrackingManager
import uk.co.zennevan.ziffit.data.util.Resource
import uk.co.zennevan.ziffit.databinding.FragmentTradeDetailSavedBinding
import uk.co.zennevan.ziffit.extension.displayErrorSnackbar
import uk.co.zennevan.ziffit.extension.setupWithNavController
import uk.co.zennevan.ziffit.util.Price
import uk.co.zennevan.ziffit.util.announceForAccessibility
import uk.co.zennevan.ziffit.util.baseview.BaseFragment

class TradeDetailSavedFragment :
    BaseFragment<TradeDetailViewModel, FragmentTradeDetailSavedBinding>(
        TradeDetailViewModel::class.java,
    ) {

    companion object {
        /**
         * Request key that the previous screen listens on. The bundle holds KEY_ORDER_REVERTED set
         * to true, and only after addToCart succeeds.
         */
        const val REQUEST_KEY_TRADE_DETAIL_SAVED =
            "TradeDetailSavedFragment.REQUEST_KEY_TRADE_DETAIL_SAVED"
        const val KEY_ORDER_REVERTED = "TradeDetailSavedFragment.KEY_ORDER_REVERTED"
    }

    private val trackingManager = TrackingManager.getInstance()

    private val args: TradeDetailSavedFragmentArgs by navArgs()

    /**
     * When loading is true, the icon and text are cleared so the progress indicator shows inside
     * the button, and clicks are disabled so repeated taps cannot start another addToCart. When it
     * is false, the basket icon, the label and clickability are restored.
     */
    private fun displayLoadingAddToCart(loading: Boolean) {
        if (loading) {
            binding.progressAddToCart.visibility = View.VISIBLE
            binding.buttonAddToCart.icon = null
            binding.buttonAddToCart.text = ""
            binding.buttonAddToCart.isClickable = false
            announceForAccessibility(
                requireContext(), TradeDetailSavedFragment::class.java, DesignSystemResources.string.content_desc_loading
            )
        } else {
            binding.progressAddToCart.visibility = View.GONE
            binding.buttonAddToCart.icon = ContextCompat.getDrawable(
                requireContext(), DesignSystemResources.drawable.ic_basket_black_24dp
            )
            binding.buttonAddToCart.setText(AppResources.string.action_add_to_current_basket)
            binding.buttonAddToCart.isClickable = true
        }
    }

    private fun observeOrder() {
        viewModel.trade.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Success -> {
                    binding.progressScreen.visibility = View.GONE
                    // A Success with null data hides the spinner but leaves the previous text and
                    // total unchanged.
                    val trade = it.data ?: return@observe
                    // The item count is both the plural selector and the format argument, so three
                    // items picks the plural form and inserts 3.
                    binding.textItem.text =
                        resources.getQuantityString(
                            DesignSystemResources.plurals.number_of_items,
                            trade.items.size, trade.items.size
                        )
                    // The trade's own currency code is used, so the total is formatted in the
                    // trade's currency rather than a fixed one.
                    binding.textTotal.text = Price(trade.value, trade.currencyCode).formatted()
                }
                is Resource.Error -> {
                    binding.progressScreen.visibility = View.GONE
                    displayErrorSnackbar(it.error)
                }
                is Resource.Loading -> {
                    binding.progressScreen.visibility = View.VISIBLE
                    announceForAccessibility(
                        requireContext(),
                        TradeDetailSavedFragment::class.java,
                        DesignSystemResources.string.content_desc_loading
                    )
                }
            }
        }
    }

    private fun setupProductList() {
        binding.composeProductList.setContent {
            // Collecting with lifecycle awareness stops updates while the view is stopped and
            // recomposes the list when productList emits.
            val productList by viewModel.productList.collectAsStateWithLifecycle()
            val lazyListState = rememberLazyListState()
            // Requests product image URLs for the items that become visible, keyed by EAN
            OnVisibleItemsChanged(
                productList,
                lazyListState,
                { index: Int -> productList[index].ean }
            ) {
                viewModel.fetchProductImageUrls(it)
            }
            ProductList(
                Modifier,
                lazyListState,
                productList
            )
        }
    }

    override val screenName = "TradeDetails Saved"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setupWithNavController(findNavController())

        binding.buttonAddToCart.setOnClickListener {
            trackingManager.trackButton("AddToCurrentBasketButton", screenName)

            // Each tap calls addToCart again and observes the LiveData it returns. The observer is
            // bound to viewLifecycleOwner, so it is removed when the view is destroyed.
            viewModel.addToCart(args.orderId).observe(viewLifecycleOwner) {
                when (it) {
                    is Resource.Success -> {
                        // On success the button stays in its loading state, because the screen is
                        // about to close.
                        displayLoadingAddToCart(true)
                        // The result is set before navigateUp, so it is already stored when the
                        // previous screen becomes active and its listener receives it.
                        setFragmentResult(
                            REQUEST_KEY_TRADE_DETAIL_SAVED,
                            bundleOf(KEY_ORDER_REVERTED to true)
                        )
                        findNavController().navigateUp()
                    }
                    is Resource.Error -> {
                        displayLoadingAddToCart(false)
                        displayErrorSnackbar(it.error)
                    }
                    is Resource.Loading -> {
                        displayLoadingAddToCart(true)
                    }
                }
            }
        }

        setupProductList()
        observeOrder()
        // Loading starts only after the product list and the trade observer are in place.
        viewModel.init(args.orderId)
    }

    override fun setupViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentTradeDetailSavedBinding {
        // attachToParent is false because the fragment framework adds the returned root view to
        // the container itself.
        return FragmentTradeDetailSavedBinding.inflate(inflater, container, false)
    }
}
