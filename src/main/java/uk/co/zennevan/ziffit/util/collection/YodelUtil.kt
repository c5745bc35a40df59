/*
 * Builds the descriptor for the YODEL_COURIER option. It combines the Yodel constants and text
 * resolved through the Context with the shared courier form fields.
 */
package uk.co.zennevan.ziffit.util.collection

import android.content.Context
import uk.co.zennevan.ziffit.AppResources
import uk.co.zennevan.ziffit.data.cart.model.CollectionFormDescriptor
import uk.co.zennevan.ziffit.data.cart.model.CollectionOption
import uk.co.zennevan.ziffit.util.collection.CollectionsOptionConstants.Yodel

/**
 * collectionDateValues becomes the date field's choices through provideCourierFields. Unlike the
 * other builders, this one sets logo to null, so only thumbnailUrl supplies an image.
 */
fun provideYodelCollectionOption(
    context: Context,
    collectionDateValues: List<String>?
): CollectionFormDescriptor {
    return CollectionFormDescriptor(
        id = CollectionOption.YODEL_COURIER,
        useLocationLookup = Yodel.USE_LOCATION_LOOKUP,
        url = null,
        logo = null,
        thumbnailUrl = Yodel.THUMBNAIL_URL,
        companyName = context.getString(AppResources.string.collection_yodel_company_name),
        title = context.getString(AppResources.string.collection_yodel_title),
        description = context.getString(AppResources.string.collection_yodel_description),
        instructions = context.getString(AppResources.string.collection_yodel_instructions),
        fields = provideCourierFields(context, collectionDateValues),
        reason = context.getString(AppResources.string.collection_yodel_reason)
    )
}
