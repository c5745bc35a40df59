/*
 * Names the collection methods that CollectionFormDescriptor stores in a Parcel by enum name.
 */
package uk.co.zennevan.ziffit.data.cart.model

enum class CollectionOption {
    IN_POST,
    COLLECT_PLUS,
    DPD_COURIER,
    FEDEX,
    YODEL_COURIER,
    USPS
}
