/*
 * Decides whether basket items get status labels, and keeps the filter tabs that count and filter
 * cart items by status. Collecting shouldShowBasketLabels first runs the experiment, which sets
 * the flag only for GB customers. Each emitted value then rebuilds the tabs from the current cart.
 * filterItem and getStatus read the flag and the selected tab, and changeSelection moves the
 * selection. Until the flow is collected the flag stays false, so filterItem keeps every item and
 * getStatus returns null.
 */
package uk.co.zennevan.ziffit.analytics.experiment.basket

import android.app.Application
import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import com.belnovio.common.message.StringResTextMessage
import com.belnovio.domain.model.cart.CartItem
import com.selbevel.designsystem.R as UIR
import com.selbevel.designsystem.components.molecules.filter.FilterTabItem
import com.selbevel.designsystem.components.molecules.product.ProductStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import uk.co.zennevan.ziffit.data.DataProvider
import uk.co.zennevan.ziffit.data.cart.CartDataSource
import uk.co.zennevan.ziffit.data.cart.model.data.CartItemDto
import uk.co.zennevan.ziffit.data.util.ZiffitRegion
import uk.co.zennevan.ziffit.extension.getProductStatus

class BasketLabelsManager(
    private val basketExperiment: BasketExperiment,
    private val cartDataSource: CartDataSource
) {

    private val _shouldShowBasketLabels = MutableStateFlow(false)
    /**
     * onStart finishes before the state flow is collected, so a collector's first value is already
     * the experiment result. Every new collector reruns the experiment, and every emitted value
     * triggers a recount.
     */
    val shouldShowBasketLabels = _shouldShowBasketLabels.onStart {
        runBasketLabelsExperiment()
    }.onEach {
        calculateStatusFilters()
    }

    /**
     * Holds the tab list shown to the user; it starts with zero counts and ALL selected.
     */
    @VisibleForTesting
    internal val filters = MutableStateFlow(Filter.DefaultFilters)

    private suspend fun runBasketLabelsExperiment() {
        val shouldShowLabels = basketExperiment.runBasketLabelsExperiment()

        // Only show labels for GB customers
        _shouldShowBasketLabels.value = shouldShowLabels && ZiffitRegion.isRegionGB()
    }

    /**
     * Maps the first selected tab back to its enum by id; an unknown id or no selection falls back
     * to ALL.
     */
    private fun getSelectedFilter(): Filter {
        return filters.value.filter { it.isSelected }.map {
            Filter.fromName(it.id)
        }.firstOrNull() ?: Filter.ALL
    }

    fun calculateStatusFilters() {
        val cart = cartDataSource.cart

        // If no items or labels are hidden, return default filter values
        if (cart == null || cart.items.isEmpty() || !_shouldShowBasketLabels.value) {
            filters.value = Filter.DefaultFilters
            return
        }

        // Group items and count by product status
        val statusCounts = cart.items
            .mapNotNull { it.getProductStatus() }
            .groupingBy { it }
            .eachCount()

        // The selection is read before filters is replaced, so it survives the recount.
        val selected = getSelectedFilter()

        // ALL has no status and so counts every item, including those with none. Example: three
        // items, two IN_DEMAND and one with no status, give ALL 3, IN_DEMAND 2, WANTED 0 and
        // RECYCLE 0.
        filters.value = Filter.entries.map { filter ->
            FilterTabItem(
                id = filter.name,
                title = StringResTextMessage(filter.textRes),
                count = filter.productStatus?.let {
                    statusCounts[it] ?: 0
                } ?: cart.items.size,
                isSelected = filter == selected
            )
        }
    }

    /**
     * Only the tab whose id matches is selected; an id not in the list clears every selection,
     * which getSelectedFilter reads as ALL.
     */
    fun changeSelection(item: FilterTabItem) {
        filters.value = filters.value.map {
            it.copy(isSelected = it.id == item.id)
        }
    }

    fun filterItem(cartItem: CartItemDto): Boolean {
        val shouldShowLabels = _shouldShowBasketLabels.value

        // If not showing labels, no filtering should be applied
        if (!shouldShowLabels) return true

        val selected = getSelectedFilter()

        // If no filter selected, no filtering should be applied
        if (selected == Filter.ALL) return true

        // When filtering, exclude items that do not have a specific product status
        return selected.productStatus == cartItem.getProductStatus() ?: return false
    }

    /**
     * Returns null when labels are hidden or the item has no display status.
     */
    fun getStatus(cartItem: CartItem): ProductStatus? {
        val shouldShowLabels = _shouldShowBasketLabels.value

        // Only show statuses if the experiment is shown
        if (!shouldShowLabels) return null

        return cartItem.itemDisplayStatus?.getProductStatus()
    }

    companion object {
        private var instance: BasketLabelsManager? = null

        /**
         * The application is used only on the first call; later calls return the cached instance.
         */
        fun getInstance(application: Application): BasketLabelsManager {
            return instance ?: BasketLabelsManager(
                basketExperiment = BasketExperiment.getInstance(),
                cartDataSource = DataProvider.getCartDataSource(application)
            ).also { instance = it }
        }
    }

    /**
     * Entries are listed in tab display order, and tab ids are the entry names, which fromName
     * maps back.
     */
    enum class Filter(@StringRes val textRes: Int, val productStatus: ProductStatus?) {
        ALL(UIR.string.label_all, null),
        IN_DEMAND(
            textRes = UIR.string.label_in_demand,
            productStatus = ProductStatus.IN_DEMAND
        ),
        WANTED(UIR.string.label_wanted, ProductStatus.WANTED),
        RECYCLE(UIR.string.label_recycle, ProductStatus.RECYCLE);

        companion object {
            fun fromName(name: String) = Filter.entries.firstOrNull { it.name == name }

            /**
             * A getter, so each read builds a fresh list; assigning it resets counts and puts the
             * selection back on ALL.
             */
            val DefaultFilters: List<FilterTabItem>
                get() = buildList {
                    for (filter in Filter.entries) {
                        add(
                            FilterTabItem(
                                id = filter.name,
                                title = StringResTextMessage(filter.textRes),
                                count = 0,
                                isSelected = filter == Filter.ALL,
                            )
                        )
                    }
                }
        }
    }
}
