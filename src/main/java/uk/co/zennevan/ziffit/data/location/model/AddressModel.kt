package uk.co.zennevan.ziffit.data.location.model

import uk.co.zennevan.ziffit.data.user.model.Address

/**
 * An address found for a place (a geocoded position or a chosen prediction); the same shape as the
 * customer's stored address, which is what extension.toAddressModel builds.
 */
typealias AddressModel = Address
