/*
 * Holds basket experiment settings: by default label display is off and there are no label
 * filters.
 */
package uk.co.zennevan.ziffit.basket.states

import com.selbevel.designsystem.components.molecules.filter.FilterTabItem

data class BasketExperimentState(
    val shouldShowBasketLabels: Boolean = false,
    val basketLabelFilters: List<FilterTabItem> = emptyList(),
)
