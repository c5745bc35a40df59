package uk.co.zennevan.ziffit.extension

import android.location.Address
import uk.co.zennevan.ziffit.data.user.model.Address as AddressModel
import uk.co.zennevan.ziffit.data.util.ZiffitRegion

/**
 * US addresses take the county from adminArea and others from subAdminArea. The two unnamed nulls
 * fill the positional parameters between addressLine1 and county.
 */
fun Address.toAddressModel(): AddressModel =
    AddressModel(
        houseNumber = subThoroughfare,
        city = locality,
        company = premises,
        postcode = postalCode,
        addressLine1 = thoroughfare,
        null,
        null,
        county = if (ZiffitRegion.isRegionUS()) adminArea else subAdminArea,
        latitude = latitude,
        longitude = longitude,
    )
