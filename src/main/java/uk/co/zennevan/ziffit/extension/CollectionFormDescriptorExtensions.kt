/*
 * Groups collection form descriptors into drop-off or courier options by matching their id, and
 * decides whether a drop-off link may be shown.
 */
@file:JvmName("_CollectionFormDescriptorKt")

package uk.co.zennevan.ziffit.extension

import uk.co.zennevan.ziffit.data.cart.model.CollectionFormDescriptor
import uk.co.zennevan.ziffit.data.cart.model.CollectionOption

fun CollectionFormDescriptor.isDropOff(): Boolean {
    return id == CollectionOption.FEDEX ||
            id == CollectionOption.COLLECT_PLUS ||
            id == CollectionOption.IN_POST ||
            id == CollectionOption.USPS
}

fun CollectionFormDescriptor.isCourier(): Boolean {
    return id == CollectionOption.DPD_COURIER ||
            id == CollectionOption.YODEL_COURIER
}

/**
 * True only for drop-off ids whose url has non-whitespace text; a null, empty or blank url hides
 * it.
 */
fun CollectionFormDescriptor.displayDropOffUrl(): Boolean {
    return isDropOff() && !url.isNullOrBlank()
}
