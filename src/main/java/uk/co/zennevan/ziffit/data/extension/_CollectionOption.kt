/*
 * Reports whether a collection option is either of the two courier constants.
 */
package uk.co.zennevan.ziffit.data.extension

import uk.co.zennevan.ziffit.data.cart.model.CollectionOption

fun CollectionOption.isCourier(): Boolean =
    this == CollectionOption.DPD_COURIER || this == CollectionOption.YODEL_COURIER
