/*
 * Turns the server's list of payment option names into form descriptors, dropping names it cannot
 * use. It also turns collected form values into a PaymentDetails object and flattens that into the
 * checkout request model.
 */
package uk.co.zennevan.ziffit.util.payment

import android.content.Context
import uk.co.zennevan.ziffit.data.cart.model.CheckoutPaymentDetails
import uk.co.zennevan.ziffit.data.cart.model.PaymentDetails
import uk.co.zennevan.ziffit.data.cart.model.PaymentOption
import uk.co.zennevan.ziffit.data.cart.model.PaymentOptionDescriptor
import uk.co.zennevan.ziffit.data.cart.model.PaymentOptions
import uk.co.zennevan.ziffit.util.error.LogCenter

fun providePaymentMethod(paymentOption: String, context: Context): PaymentOptionDescriptor? {
    return try {
        // valueOf is case-sensitive. A name that matches no enum constant throws
        // IllegalArgumentException, which is logged and becomes null.
        when (PaymentOption.valueOf(paymentOption)) {
            PaymentOption.BANK_TRANSFER -> provideBankTransferOption(context)
            PaymentOption.EXT_PAYPAL -> providePaypalOption(context)
            PaymentOption.CHEQUE_PAY -> provideChequeOption(context)
            else -> null
        }
    } catch (iae: IllegalArgumentException) {
        LogCenter.logError(iae)
        null
    }
}

fun providePaymentMethods(
    paymentOptions: PaymentOptions,
    context: Context
): List<PaymentOptionDescriptor> {
    // mapNotNull keeps the server's order and drops every name that providePaymentMethod returned
    // null for.
    return paymentOptions
        .paymentOptions
        .mapNotNull { paymentOption ->
            providePaymentMethod(paymentOption, context)
        }
}

fun provideCheckoutPaymentDetails(
    paymentOption: PaymentOption,
    values: Map<String, Any?>,
    context: Context
): CheckoutPaymentDetails {
    // Throws IllegalStateException for options that providePaymentDetails does not support.
    val details = providePaymentDetails(paymentOption, values, context)

    // Safe calls leave a field null when its method's sub-object is absent, so only the chosen
    // method's fields are normally set.
    return with(details) {
        CheckoutPaymentDetails(
            type = paymentOption.name,
            accountName = bankTransferDetails?.accountName,
            accountNumber = bankTransferDetails?.accountNumber,
            sortCode = bankTransferDetails?.sortCode,
            fullName = chequeDetails?.fullName,
            chequeAddress = chequeDetails?.chequeAddress,
            email = payPalDetails?.email,
        )
    }
}

fun providePaymentDetails(
    paymentOption: PaymentOption,
    values: Map<String, Any?>,
    context: Context
): PaymentDetails {
    return when (paymentOption) {
        PaymentOption.BANK_TRANSFER -> provideBankTransferDetails(context, values)
        PaymentOption.EXT_PAYPAL -> providePaypalDetails(context, values)
        PaymentOption.CHEQUE_PAY -> provideChequeDetails(context, values)
        else -> throw IllegalStateException("${paymentOption.paymentName} is not supported.")
    }
}
