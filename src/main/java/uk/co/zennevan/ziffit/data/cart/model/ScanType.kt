/*
 * Lists the ways an item code can reach a scan request.
 */
package uk.co.zennevan.ziffit.data.cart.model

enum class ScanType {
    CAMERA,
    MANUAL_ENTRY,
    BOOKSHELF_SCAN
}
