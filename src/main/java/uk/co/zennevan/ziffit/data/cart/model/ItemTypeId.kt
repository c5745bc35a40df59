/*
 * Fixed set of four item categories; Gson matches JSON values to these constant names.
 */
package uk.co.zennevan.ziffit.data.cart.model

enum class ItemTypeId {
    BOOK,
    AUDIO,
    FILM,
    GAME
}
