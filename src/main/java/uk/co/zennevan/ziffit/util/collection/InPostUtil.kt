/*
 * Builds the descriptor for the IN_POST option from its logo, its InPost thumbnail and
 * location-lookup constants, and text resolved through the given Context.
 */
package uk.co.zennevan.ziffit.util.collection

import android.content.Context
import uk.co.zennevan.ziffit.AppResources
import uk.co.zennevan.ziffit.data.cart.model.CollectionFormDescriptor
import uk.co.zennevan.ziffit.data.cart.model.CollectionOption
import uk.co.zennevan.ziffit.util.collection.CollectionsOptionConstants.InPost

/**
 * Takes no availability list. fields and url are both null, and location lookup is on because
 * InPost.USE_LOCATION_LOOKUP is true.
 */
fun provideInPostCollectionOption(context: Context): CollectionFormDescriptor {
    return CollectionFormDescriptor(
        id = CollectionOption.IN_POST,
        useLocationLookup = InPost.USE_LOCATION_LOOKUP,
        url = null,
        logo = AppResources.drawable.img_in_post_logo_110x66dp,
        thumbnailUrl = InPost.THUMBNAIL_URL,
        companyName = context.getString(AppResources.string.collection_in_post_company_name),
        title = context.getString(AppResources.string.collection_in_post_title),
        description = context.getString(AppResources.string.collection_in_post_description),
        instructions = context.getString(AppResources.string.collection_in_post_instructions),
        fields = null,
        reason = context.getString(AppResources.string.collection_in_post_reason)
    )
}
