/*
 * Bundles the basket dialog flags with their data; by default no dialog is shown and nothing is
 * pending.
 */
package uk.co.zennevan.ziffit.basket.states

data class BasketDialogState(
    val visibility: BasketDialogVisibilityState = BasketDialogVisibilityState(),
    val secondChance: SecondChance? = null,
    val duplicates: List<DuplicatedItem> = emptyList(),
    val errorDialogMessage: String? = null,
)
