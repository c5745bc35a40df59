/*
 * Describes the PayPal payment option, which has a single email field, and turns the submitted
 * email back into PaymentDetails. The field's name and the key that providePaypalDetails reads
 * come from the same string resource.
 */
package uk.co.zennevan.ziffit.util.payment

import android.content.Context

import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.data.cart.model.PayPalDetails
import uk.co.zennevan.ziffit.data.cart.model.PaymentDetails
import uk.co.zennevan.ziffit.data.cart.model.PaymentOption
import uk.co.zennevan.ziffit.data.cart.model.PaymentOptionDescriptor
import uk.co.zennevan.ziffit.data.cart.model.formfield.EmailFormField

/**
 * A missing key or null value makes require throw IllegalArgumentException. Otherwise the value is
 * stored with toString, and only payPalDetails is set.
 */
fun providePaypalDetails(context: Context, values: Map<String, Any?>): PaymentDetails {
    val email = values[context.getString(R.string.field_paypal_email)]

    require(email != null) {
        "PayPal email address is missing."
    }

    return PaymentDetails(
        bankTransferDetails = null,
        chequeDetails = null,
        payPalDetails = PayPalDetails(email = email.toString())
    )
}

fun providePayPalOptionFields(context: Context): List<EmailFormField> {
    val email = providePaypalEmailField(context)

    return listOf(email)
}

/**
 * Unlike the bank transfer and cheque options, this passes a null logoTintColor along with the
 * PayPal logo drawable.
 */
fun providePaypalOption(context: Context): PaymentOptionDescriptor {
    return PaymentOptionDescriptor(
        id = PaymentOption.EXT_PAYPAL,
        description = context.getString(R.string.info_paypal),
        logo = R.drawable.img_paypal_logo_78x28dp,
        logoTintColor = null,
        title = context.getString(R.string.title_paypal),
        fields = providePayPalOptionFields(context)
    )
}

/**
 * The email is checked against the pattern of PaymentOptionConstants.Paypal.Email.REGEX, and the
 * validation message comes from resources.
 */
fun providePaypalEmailField(context: Context): EmailFormField {
    return EmailFormField(
        fieldType = PaymentOptionConstants.Paypal.Email.FIELD_TYPE,
        name = context.getString(R.string.field_paypal_email),
        label = context.getString(R.string.field_paypal_email),
        hint = context.getString(R.string.info_paypal_email),
        mandatory = PaymentOptionConstants.Paypal.Email.MANDATORY,
        requiresConfirmation = PaymentOptionConstants.Paypal.Email.REQUIRES_CONFIRMATION,
        regexp = PaymentOptionConstants.Paypal.Email.REGEX.pattern,
        validationMessage = context.getString(R.string.info_paypal_email_validation)
    )
}
