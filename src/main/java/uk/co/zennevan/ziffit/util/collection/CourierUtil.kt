/*
 * Builds the four form fields shared by courier options: date, label count, address and phone.
 * Names, types and flags come from CollectionsOptionConstants.Courier, and labels come from string
 * resources. provideCourierFields returns the fields in that order and is what the DPD_COURIER and
 * YODEL_COURIER builders attach. The date choices come from the caller, while the label count
 * choices are generated here.
 */
package uk.co.zennevan.ziffit.util.collection

import android.content.Context
import uk.co.zennevan.ziffit.AppResources
import uk.co.zennevan.ziffit.data.cart.model.formfield.AddressFormField
import uk.co.zennevan.ziffit.data.cart.model.formfield.FormField
import uk.co.zennevan.ziffit.data.cart.model.formfield.ListFormField
import uk.co.zennevan.ziffit.data.cart.model.formfield.PhoneFormField
import uk.co.zennevan.ziffit.util.collection.CollectionsOptionConstants.Courier.Address
import uk.co.zennevan.ziffit.util.collection.CollectionsOptionConstants.Courier.Date
import uk.co.zennevan.ziffit.util.collection.CollectionsOptionConstants.Courier.LabelCount
import uk.co.zennevan.ziffit.util.collection.CollectionsOptionConstants.Courier.Phone

/**
 * collectionDateValues is the availability list from CollectionOptions. It is passed through
 * unchanged as the date choices, and null is forwarded as null.
 */
fun provideCourierFields(context: Context, collectionDateValues: List<String>?): List<FormField> {
    return listOf(
        provideCourierDateField(context, collectionDateValues),
        provideCourierLabelCountField(context),
        provideCourierAddressField(context),
        provideCourierPhoneField(context)
    )
}

fun provideCourierLabelCountField(context: Context): ListFormField {
    return ListFormField(
        name = LabelCount.NAME,
        fieldType = LabelCount.FIELD_TYPE,
        mandatory = LabelCount.MANDATORY,
        requiresConfirmation = LabelCount.REQUIRES_CONFIRMATION,
        label = context.getString(AppResources.string.label_boxes_count),
        hint = context.getString(AppResources.string.hint_boxes_count),
        possibleValues = provideCourierLabelCountValues()
    )
}

/**
 * Returns a new mutable list on each call: the placeholder first, then "1" through "99" as
 * strings, 100 entries in all.
 */
fun provideCourierLabelCountValues(): List<String> {
    val labelCountValues = mutableListOf<String>()

    // The placeholder is added before the numbers so it comes first. Choosing it leaves the count
    // null in provideCollectionDetails.
    labelCountValues.add(LabelCount.DEFAULT_VALUE)
    labelCountValues.addAll(
        (1..LabelCount.MAX_LABEL_COUNT).toList().map { it.toString() }
    )

    return labelCountValues
}

/**
 * No pattern or validation message is set, so this field carries no format rule of its own.
 */
fun provideCourierPhoneField(context: Context): PhoneFormField {
    return PhoneFormField(
        name = Phone.NAME,
        fieldType = Phone.FIELD_TYPE,
        mandatory = Phone.MANDATORY,
        requiresConfirmation = Phone.REQUIRES_CONFIRMATION,
        label = context.getString(AppResources.string.label_collection_phone),
        hint = null,
        regexp = null,
        validationMessage = null
    )
}

fun provideCourierDateField(context: Context, values: List<String>?): ListFormField {
    return ListFormField(
        name = Date.NAME,
        fieldType = Date.FIELD_TYPE,
        mandatory = Date.MANDATORY,
        requiresConfirmation = Date.REQUIRES_CONFIRMATION,
        label = context.getString(AppResources.string.label_collection_date),
        hint = null,
        possibleValues = values
    )
}

/**
 * The value entered here is later cast to Address in provideCollectionDetails.
 */
fun provideCourierAddressField(context: Context): AddressFormField {
    return AddressFormField(
        name = Address.NAME,
        fieldType = Address.FIELD_TYPE,
        mandatory = Address.MANDATORY,
        requiresConfirmation = Address.REQUIRES_CONFIRMATION,
        label = context.getString(AppResources.string.label_collection_address),
        hint = null
    )
}
