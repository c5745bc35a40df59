/*
 * Builds the descriptor for the DPD_COURIER option. It combines a fixed logo, the Dpd constants
 * and text resolved through the Context with the shared courier form fields.
 */
package uk.co.zennevan.ziffit.util.collection

import android.content.Context
import uk.co.zennevan.ziffit.AppResources
import uk.co.zennevan.ziffit.data.cart.model.CollectionFormDescriptor
import uk.co.zennevan.ziffit.data.cart.model.CollectionOption
import uk.co.zennevan.ziffit.util.collection.CollectionsOptionConstants.Dpd

/**
 * collectionDateValues becomes the choices of the date field built by provideCourierFields. url
 * stays null, and location lookup is off because Dpd.USE_LOCATION_LOOKUP is false.
 */
fun provideDpdCollectionOption(
    context: Context,
    collectionDateValues: List<String>?
): CollectionFormDescriptor {
    return CollectionFormDescriptor(
        id = CollectionOption.DPD_COURIER,
        useLocationLookup = Dpd.USE_LOCATION_LOOKUP,
        url = null,
        logo = AppResources.drawable.img_logo_dpd_94x56dp,
        thumbnailUrl = Dpd.THUMBNAIL_URL,
        companyName = context.getString(AppResources.string.collection_dpd_company_name),
        title = context.getString(AppResources.string.collection_dpd_title),
        description = context.getString(AppResources.string.collection_dpd_description),
        instructions = context.getString(AppResources.string.collection_dpd_instructions),
        fields = provideCourierFields(context, collectionDateValues),
        reason = context.getString(AppResources.string.collection_dpd_reason)
    )
}
