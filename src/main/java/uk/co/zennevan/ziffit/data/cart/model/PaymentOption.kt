/*
 * Enumerates payment options, each pairing its constant name with a readable label held in
 * paymentName.
 */
package uk.co.zennevan.ziffit.data.cart.model

enum class PaymentOption(val paymentName: String) {
    BANK_TRANSFER("Bank transfer"),
    EXT_PAYPAL("PayPal"),
    CHEQUE_PAY("Cheque"),
    DONATE_VMG_CHARITY("Donate vmg charity"),
    INSTANT_CASH("Instant cash"),
    DONATE_CHARITY("Donate charity"),
    ZIFFIT_GIVING("Ziffit giving")
}
