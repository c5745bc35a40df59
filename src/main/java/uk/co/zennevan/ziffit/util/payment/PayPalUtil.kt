package uk.co.zennevan.ziffit.util.payment

import android.content.Context

import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.data.cart.model.PayPalDetails
import uk.co.zennevan.ziffit.data.cart.model.PaymentDetails
import uk.co.zennevan.ziffit.data.cart.model.PaymentOption
import uk.co.zennevan.ziffit.data.cart.model.PaymentOptionDescriptor
import uk.co.zennevan.ziffit.data.cart.model.formfield.EmailFormField

/**
 * Builds PayPal details from the value stored under the email field title; throws
 * IllegalArgumentException when it is missing.
 */
fun providePaypalDetails(context: Context, values: Map<String, Any?>): PaymentDetails {
    val email = values[context.getString(R.string.field_paypal_email)]

    require(email != null) {
        "PayPal email address is missing."
    }

    return PaymentDetails(
        payPalDetails = PayPalDetails(email = email.toString())
    )
}

fun providePayPalOptionFields(context: Context): List<EmailFormField> {
    val email = providePaypalEmailField(context)

    return listOf(email)
}

/**
 * No icon tint is set, so the logo image keeps its own colours.
 */
fun providePaypalOption(context: Context): PaymentOptionDescriptor {
    return PaymentOptionDescriptor(
        paymentOption = PaymentOption.EXT_PAYPAL,
        description = context.getString(R.string.info_paypal),
        iconDrawableRes = R.drawable.img_paypal_logo_78x28dp,
        paymentOptionTitle = context.getString(R.string.title_paypal),
        fields = providePayPalOptionFields(context)
    )
}

/**
 * The field is read-only, so its value has to be filled in before the form is shown rather than
 * typed in.
 */
fun providePaypalEmailField(context: Context): EmailFormField {
    return EmailFormField(
        fieldType = "EMAIL",
        title = context.getString(R.string.field_paypal_email),
        info = context.getString(R.string.info_paypal_email),
        mandatory = true,
        readOnly = true,
        regex = PaymentOptionConstants.Paypal.Email.REGEX.pattern,
        validationMessage = context.getString(R.string.info_paypal_email_validation)
    )
}
