package com.selbevel.designsystem.components.molecules.product

/**
 * Defines the possible ways a user can trigger the deletion of a product item.
 */
enum class ItemDeletionType(
    val value: String,
) {
    /**
     * Item deletion initiated via a swipe gesture.
     */
    SWIPE("swipe"),

    /**
     * Item deletion initiated via a dedicated edit button.
     */
    EDIT_BUTTON("edit_button");
}
