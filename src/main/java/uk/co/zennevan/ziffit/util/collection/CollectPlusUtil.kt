/*
 * Builds the fixed CollectionFormDescriptor for the COLLECT_PLUS option. The logo, thumbnail and
 * location-lookup flag come from resources and CollectPlus constants, and all text is resolved
 * through the given Context.
 */
package uk.co.zennevan.ziffit.util.collection

import android.content.Context
import uk.co.zennevan.ziffit.AppResources
import uk.co.zennevan.ziffit.data.cart.model.CollectionFormDescriptor
import uk.co.zennevan.ziffit.data.cart.model.CollectionOption
import uk.co.zennevan.ziffit.util.collection.CollectionsOptionConstants.CollectPlus

/**
 * provideCollectionOption calls this for the name COLLECT_PLUS with only a Context. It has no form
 * fields and no url, so the availability list from CollectionOptions plays no part here.
 */
fun provideCollectPlusCollectionOption(context: Context): CollectionFormDescriptor {
    return CollectionFormDescriptor(
        id = CollectionOption.COLLECT_PLUS,
        useLocationLookup = CollectPlus.USE_LOCATION_LOOKUP,
        url = null,
        logo = AppResources.drawable.img_collect_plus_logo_89x19dp,
        thumbnailUrl = CollectPlus.THUMBNAIL_URL,
        companyName = context.getString(AppResources.string.collection_collect_plus_company_name),
        title = context.getString(AppResources.string.collection_collect_plus_title),
        description = context.getString(AppResources.string.collection_collect_plus_description),
        instructions = context.getString(AppResources.string.collection_collect_plus_instructions),
        fields = null,
        reason = context.getString(AppResources.string.collection_collect_plus_reason)
    )
}
