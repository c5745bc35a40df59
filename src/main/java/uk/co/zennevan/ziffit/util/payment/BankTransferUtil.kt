/*
 * Describes the bank transfer payment option and turns its submitted form values back into
 * PaymentDetails. Every field's name comes from a string resource, and provideBankTransferDetails
 * reads the values map under those same names, so the two sides must keep matching. The region id
 * chooses which fields are built. GB gets a sort code field, and any other region gets a routing
 * number field. US account numbers are checked against their own regex, and all other regions use
 * the GB one.
 */
package uk.co.zennevan.ziffit.util.payment

import android.content.Context

import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.data.cart.model.BankTransferDetails
import uk.co.zennevan.ziffit.data.cart.model.PaymentDetails
import uk.co.zennevan.ziffit.data.cart.model.PaymentOption
import uk.co.zennevan.ziffit.data.cart.model.PaymentOptionDescriptor
import uk.co.zennevan.ziffit.data.cart.model.formfield.FormField
import uk.co.zennevan.ziffit.data.cart.model.formfield.NumberFormField
import uk.co.zennevan.ziffit.data.cart.model.formfield.SortCodeFormField
import uk.co.zennevan.ziffit.data.cart.model.formfield.TextFormField
import uk.co.zennevan.ziffit.data.util.ZiffitRegion

/**
 * Each missing key or null value makes require throw IllegalArgumentException with the matching
 * message. The values present are turned into strings with toString.
 */
fun provideBankTransferDetails(context: Context, values: Map<String, Any?>): PaymentDetails {
    val accountName = values[context.getString(R.string.field_bank_account_name)]
    val accountNumber = values[context.getString(R.string.field_bank_account_number)]
    // The sort code field and the routing number field share the field_sort_code name, so this one
    // lookup serves both regions.
    val sortCodeOrRoutingNumber = values[context.getString(R.string.field_sort_code)]

    require(accountName != null) {
        "Account name is missing."
    }

    require(accountNumber != null) {
        "Account number is missing."
    }

    require(sortCodeOrRoutingNumber != null) {
        "Sort code is missing."
    }

    // For example, a sort code entered as "12-34-56" is stored as "123456".
    val bankTransferDetails = BankTransferDetails(
        accountName = accountName.toString(),
        accountNumber = accountNumber.toString(),
        // Dashes are stripped from the entered sort code
        sortCode = sortCodeOrRoutingNumber.toString().filter { it != '-' }
    )

    // Only bankTransferDetails is set; the cheque and PayPal members stay null.
    return PaymentDetails(bankTransferDetails = bankTransferDetails, chequeDetails = null, payPalDetails = null)
}

/**
 * Returns account name, account number, then sort code or routing number, in that order.
 */
fun provideBankTransferFields(context: Context): List<FormField> {
    val accountName = provideBankTransferAccountNameField(context)
    val accountNumber = provideBankTransferAccountNumberField(context)
    val sortCodeOrRoutingNumber = provideBankTransferSortCodeOrRoutingField(context)

    return listOf(accountName, accountNumber, sortCodeOrRoutingNumber)
}

fun provideBankTransferOption(context: Context): PaymentOptionDescriptor {
    return PaymentOptionDescriptor(
        id = PaymentOption.BANK_TRANSFER,
        description = context.getString(R.string.info_bank_transfer),
        logo = R.drawable.ic_card_black_24dp,
        logoTintColor = com.selbevel.designsystem.R.color.grey_dark,
        title = context.getString(R.string.title_bank_transfer),
        fields = provideBankTransferFields(context)
    )
}

/**
 * The region is read from ZiffitRegion on each call unless a regionId is passed. Only "GB" gets
 * the sort code field; every other value, including "US", gets the routing number field.
 */
fun provideBankTransferSortCodeOrRoutingField(
    context: Context,
    regionId: String = ZiffitRegion.getRegionId()
): FormField {
    return when (regionId) {
        "GB" -> provideBankTransferSortCodeField(context)
        else -> provideBankTransferRoutingNumberField(context)
    }
}

/**
 * Unlike the routing number field, this field passes no regex or validation message.
 */
fun provideBankTransferSortCodeField(context: Context): SortCodeFormField {
    return SortCodeFormField(
        fieldType = "SORT_CODE",
        name = context.getString(R.string.field_sort_code),
        label = context.getString(R.string.field_sort_code),
        mandatory = true,
        requiresConfirmation = PaymentOptionConstants.BankTransfer.SortCode.REQUIRES_CONFIRMATION,
        hint = context.getString(R.string.info_sort_code),
        isSensitive = true
    )
}

/**
 * A numeric field checked against the routing number regex, reusing field_sort_code as its name
 * and label.
 */
fun provideBankTransferRoutingNumberField(context: Context): NumberFormField {
    return NumberFormField(
        fieldType = "NUMBER",
        name = context.getString(R.string.field_sort_code),
        label = context.getString(R.string.field_sort_code),
        mandatory = true,
        requiresConfirmation = PaymentOptionConstants.BankTransfer.RoutingNumber.REQUIRES_CONFIRMATION,
        hint = context.getString(R.string.info_routing_number),
        regexp = PaymentOptionConstants.BankTransfer.RoutingNumber.REGEX.pattern,
        validationMessage = context.getString(R.string.info_bank_account_routing_number_validation),
        isSensitive = true
    )
}

/**
 * For example, regionId "US" selects US_REGEX with the routing validation message, while "GB" or
 * any other value selects GB_REGEX.
 */
fun provideBankTransferAccountNumberField(
    context: Context,
    regionId: String = ZiffitRegion.getRegionId()
): FormField {
    val regex: Regex
    val message: String
    when (regionId) {
        "US" -> {
            regex = PaymentOptionConstants.BankTransfer.AccountNumber.US_REGEX
            message = context.getString(R.string.info_bank_account_routing_validation)
        }
        else -> {
            regex = PaymentOptionConstants.BankTransfer.AccountNumber.GB_REGEX
            message = context.getString(R.string.info_bank_account_number_validation)
        }
    }

    return provideBankTransferAccountNumberField(
        context,
        regexp = regex,
        validationMessage = message
    )
}

/**
 * The regex is passed on as its pattern string, which the form field keeps instead of the Regex
 * object.
 */
fun provideBankTransferAccountNumberField(
    context: Context,
    regexp: Regex,
    validationMessage: String
): NumberFormField {
    return NumberFormField(
        fieldType = "NUMBER",
        name = context.getString(R.string.field_bank_account_number),
        label = context.getString(R.string.field_bank_account_number),
        mandatory = true,
        requiresConfirmation = PaymentOptionConstants.BankTransfer.AccountNumber.REQUIRES_CONFIRMATION,
        hint = context.getString(R.string.info_account_number),
        regexp = regexp.pattern,
        validationMessage = validationMessage,
        isSensitive = true
    )
}

/**
 * A mandatory free-text field with no regex and no validation message.
 */
fun provideBankTransferAccountNameField(context: Context): TextFormField {
    return TextFormField(
        fieldType = "TEXT",
        name = context.getString(R.string.field_bank_account_name),
        label = context.getString(R.string.field_bank_account_name),
        hint = context.getString(R.string.info_account_name),
        mandatory = true,
        requiresConfirmation = PaymentOptionConstants.BankTransfer.AccountName.REQUIRES_CONFIRMATION,
        regexp = null,
        validationMessage = null
    )
}
