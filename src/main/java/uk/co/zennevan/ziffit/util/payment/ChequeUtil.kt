/*
 * Describes the cheque payment option, made of a name field and an address field, and turns its
 * submitted form values into PaymentDetails. Both field names come from string resources, and
 * provideChequeDetails reads the values map under those same names. The address value has to be an
 * Address object rather than text, because it is cast directly.
 */
package uk.co.zennevan.ziffit.util.payment

import android.content.Context

import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.data.cart.model.ChequeDetails
import uk.co.zennevan.ziffit.data.cart.model.PaymentDetails
import uk.co.zennevan.ziffit.data.cart.model.PaymentOption
import uk.co.zennevan.ziffit.data.cart.model.PaymentOptionDescriptor
import uk.co.zennevan.ziffit.data.cart.model.formfield.AddressFormField
import uk.co.zennevan.ziffit.data.cart.model.formfield.FormField
import uk.co.zennevan.ziffit.data.cart.model.formfield.TextFormField
import uk.co.zennevan.ziffit.data.user.model.Address

/**
 * A missing key or null value makes require throw IllegalArgumentException. A non-null address
 * that is not an Address makes the cast throw ClassCastException.
 */
fun provideChequeDetails(context: Context, values: Map<String, Any?>): PaymentDetails {
    val name = values[context.getString(R.string.field_cheque_name)]
    val address = values[context.getString(R.string.field_cheque_address)]

    require(name != null) {
        "Name is missing."
    }

    require(address != null) {
        "The address is missing."
    }


    // Only chequeDetails is set; the bank transfer and PayPal members stay null.
    val paymentDetails = PaymentDetails(
        bankTransferDetails = null,
        chequeDetails = ChequeDetails(
            fullName = name.toString(),
            chequeAddress = address as Address
        ),
        payPalDetails = null
    )

    return paymentDetails
}

/**
 * Returns the name field first and then the address field.
 */
fun provideChequeOptionFields(context: Context): List<FormField> {
    val name = provideChequeNameField(context)
    val address = provideChequeAddressField(context)

    return listOf(name, address)
}

/**
 * Builds the cheque option descriptor, including its two fields, from resources each time it is
 * called.
 */
fun provideChequeOption(context: Context): PaymentOptionDescriptor {
    return PaymentOptionDescriptor(
        id = PaymentOption.CHEQUE_PAY,
        description = context.getString(R.string.info_cheque),
        logo = R.drawable.ic_cheque_black_24dp,
        logoTintColor = com.selbevel.designsystem.R.color.grey_dark,
        title = context.getString(R.string.title_cheque),
        fields = provideChequeOptionFields(context)
    )
}

/**
 * Its type, mandatory flag and confirmation flag come from PaymentOptionConstants.Cheque.Address,
 * not from literals.
 */
fun provideChequeAddressField(context: Context): AddressFormField {
    return AddressFormField(
        fieldType = PaymentOptionConstants.Cheque.Address.FIELD_TYPE,
        name = context.getString(R.string.field_cheque_address),
        mandatory = PaymentOptionConstants.Cheque.Address.MANDATORY,
        requiresConfirmation = PaymentOptionConstants.Cheque.Address.REQUIRES_CONFIRMATION,
        label = context.getString(R.string.field_cheque_address),
        hint = context.getString(R.string.info_cheque_address)
    )
}

/**
 * Free text with no regex or validation message; its flags come from
 * PaymentOptionConstants.Cheque.Name.
 */
fun provideChequeNameField(context: Context): TextFormField {
    return TextFormField(
        fieldType = PaymentOptionConstants.Cheque.Name.FIELD_TYPE,
        name = context.getString(R.string.field_cheque_name),
        label = context.getString(R.string.field_cheque_name),
        hint = context.getString(R.string.info_cheque_name),
        mandatory = PaymentOptionConstants.Cheque.Name.MANDATORY,
        requiresConfirmation = PaymentOptionConstants.Cheque.Name.REQUIRES_CONFIRMATION,
        regexp = null,
        validationMessage = null
    )
}
