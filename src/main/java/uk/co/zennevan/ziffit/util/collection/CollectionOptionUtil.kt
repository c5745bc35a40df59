/*
 * Converts in both directions between option names and collection forms. provideCollectionOptions
 * sends each name from a CollectionOptions payload, in order, through provideCollectionOption.
 * That function parses the name into a CollectionOption and calls the matching per-option builder.
 * provideCollectionDetails goes the other way: it reads submitted form values by the field names
 * in CollectionsOptionConstants.Courier, so those keys must match the ones the courier fields are
 * built with.
 */
package uk.co.zennevan.ziffit.util.collection

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import uk.co.zennevan.ziffit.data.cart.model.CheckoutCollectionDetails
import uk.co.zennevan.ziffit.data.cart.model.CollectionFormDescriptor
import uk.co.zennevan.ziffit.data.cart.model.CollectionOption
import uk.co.zennevan.ziffit.data.cart.model.CollectionOptions
import uk.co.zennevan.ziffit.data.extension.isCourier
import uk.co.zennevan.ziffit.data.user.model.Address
import uk.co.zennevan.ziffit.util.collection.CollectionsOptionConstants.Courier
import uk.co.zennevan.ziffit.util.error.LogCenter

/**
 * Options for which isCourier() is false return details holding only the enum name, and values is
 * ignored.
 */
fun provideCollectionDetails(
    collectionOption: CollectionOption,
    values: Map<String, Any?>
): CheckoutCollectionDetails {
    val details = CheckoutCollectionDetails(collectionOption.name)

    if (!collectionOption.isCourier()) {
        return details
    }

    val collectionDate = values[Courier.Date.NAME]
    val collectionPhone = values[Courier.Phone.NAME]
    val collectionAddress = values[Courier.Address.NAME]
    val courierLabelCount = values[Courier.LabelCount.NAME]

    // A missing date, phone or address throws IllegalArgumentException, but the label count may be
    // absent.
    requireNotNull(collectionDate) { "Collection date is missing." }
    requireNotNull(collectionPhone) { "Phone number date is missing." }
    requireNotNull(collectionAddress) { "Collection address is missing." }

    // The date must be a java.util.Date or the cast throws ClassCastException. It is written as
    // year-month-day in the device's default time zone.
    val formattedDate = SimpleDateFormat("yyyy-MM-dd", Locale.UK).format(collectionDate as Date)
    return details.copy(
        collectionDate = formattedDate,
        phoneNumber = collectionPhone.toString(),
        courierLabelCount = if (courierLabelCount != null && courierLabelCount != Courier.LabelCount.DEFAULT_VALUE) {
            // Both null and the DEFAULT_VALUE placeholder become null. Any other value is parsed
            // from its text, so "7" or the Int 7 gives 7, and non-numeric text throws
            // NumberFormatException.
            courierLabelCount.toString().toInt()
        } else null,
        collectionAddress = collectionAddress as Address,
    )
}


fun provideCollectionOption(
    context: Context,
    collectionOption: String,
    collectionOptionAvailability: List<String>?
): CollectionFormDescriptor? {
    return try {
        // valueOf is case-sensitive. "FEDEX" reaches provideFedexCollectionOption, while "fedex"
        // or an unknown name throws IllegalArgumentException, which is logged below and turned
        // into null. With no else branch, the when must name every CollectionOption entry.
        when (CollectionOption.valueOf(collectionOption)) {
            CollectionOption.IN_POST -> {
                provideInPostCollectionOption(context)
            }
            CollectionOption.COLLECT_PLUS -> {
                provideCollectPlusCollectionOption(context)
            }
            CollectionOption.DPD_COURIER -> {
                provideDpdCollectionOption(context, collectionOptionAvailability)
            }
            CollectionOption.FEDEX -> {
                provideFedexCollectionOption(context)
            }
            CollectionOption.YODEL_COURIER -> {
                provideYodelCollectionOption(context, collectionOptionAvailability)
            }
            CollectionOption.USPS -> {
                provideUspsCollectionOption(context)
            }
        }
    } catch (e: IllegalArgumentException) {
        LogCenter.logError(e)
        null
    }
}

fun provideCollectionOptions(
    context: Context,
    collectionOptions: CollectionOptions
): List<CollectionFormDescriptor> {
    // A null options list gives an empty result. Names that resolve to null are skipped, duplicate
    // names give duplicate descriptors, and every option receives the same availability list.
    val options = collectionOptions.options ?: return emptyList()
    val result = mutableListOf<CollectionFormDescriptor>()

    options.forEach {
        provideCollectionOption(
            context = context,
            collectionOption = it,
            collectionOptionAvailability = collectionOptions.availability
        )?.run {
            result.add(this)
        }
    }

    return result
}
