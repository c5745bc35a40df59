/*
 * Bundles the basket-label flag and its filter tabs into one experiment state unchanged.
 */
package uk.co.zennevan.ziffit.basket

import com.selbevel.designsystem.components.molecules.filter.FilterTabItem
import uk.co.zennevan.ziffit.basket.states.BasketExperimentState

/**
 * The filter list is passed through as given, whether or not labels are shown.
 */
suspend fun combineBasketExperiment(
    shouldShowBasketLabels: Boolean,
    basketLabelFilters: List<FilterTabItem>
): BasketExperimentState = BasketExperimentState(
    shouldShowBasketLabels = shouldShowBasketLabels,
    basketLabelFilters = basketLabelFilters
)
