/*
 * Builds the descriptor for the USPS option from its logo, its Usps thumbnail and location-lookup
 * constants, and text resolved through the given Context.
 */
package uk.co.zennevan.ziffit.util.collection

import android.content.Context
import uk.co.zennevan.ziffit.AppResources
import uk.co.zennevan.ziffit.data.cart.model.CollectionFormDescriptor
import uk.co.zennevan.ziffit.data.cart.model.CollectionOption
import uk.co.zennevan.ziffit.util.collection.CollectionsOptionConstants.Usps

/**
 * Takes no availability list. fields and url are both null, and location lookup is off because
 * Usps.USE_LOCATION_LOOKUP is false.
 */
fun provideUspsCollectionOption(context: Context): CollectionFormDescriptor {
    return CollectionFormDescriptor(
        id = CollectionOption.USPS,
        useLocationLookup = Usps.USE_LOCATION_LOOKUP,
        url = null,
        logo = AppResources.drawable.img_logo_usps_108x64dp,
        thumbnailUrl = Usps.THUMBNAIL_URL,
        companyName = context.getString(AppResources.string.collection_usps_company_name),
        title = context.getString(AppResources.string.collection_usps_title),
        description = context.getString(AppResources.string.collection_usps_description),
        instructions = context.getString(AppResources.string.collection_usps_instructions),
        fields = null,
        reason = context.getString(AppResources.string.collection_usps_reason)
    )
}
