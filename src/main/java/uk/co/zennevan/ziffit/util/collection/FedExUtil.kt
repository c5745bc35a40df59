/*
 * Builds the descriptor for the FEDEX option from its logo, its Fedex thumbnail and
 * location-lookup constants, and text resolved through the given Context.
 */
package uk.co.zennevan.ziffit.util.collection

import android.content.Context
import uk.co.zennevan.ziffit.AppResources
import uk.co.zennevan.ziffit.data.cart.model.CollectionFormDescriptor
import uk.co.zennevan.ziffit.data.cart.model.CollectionOption
import uk.co.zennevan.ziffit.util.collection.CollectionsOptionConstants.Fedex

/**
 * Takes no availability list. fields is null, so this option has no form fields, and
 * provideCollectionOption calls it with the Context alone.
 */
fun provideFedexCollectionOption(context: Context): CollectionFormDescriptor {
    return CollectionFormDescriptor(
        id = CollectionOption.FEDEX,
        useLocationLookup = Fedex.USE_LOCATION_LOOKUP,
        url = null,
        logo = AppResources.drawable.img_logo_fed_ex_126x52dp,
        thumbnailUrl = Fedex.THUMBNAIL_URL,
        companyName = context.getString(AppResources.string.collection_fedex_company_name),
        title = context.getString(AppResources.string.collection_fedex_title),
        description = context.getString(AppResources.string.collection_fedex_description),
        instructions = context.getString(AppResources.string.collection_fedex_instructions),
        fields = null,
        reason = context.getString(AppResources.string.collection_fedex_reason)
    )
}
