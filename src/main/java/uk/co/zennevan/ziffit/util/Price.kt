/*
 * Holds an amount and a currency and renders them as a localised currency string. The secondary
 * constructors look up the currency from its code with Currency.getInstance, which throws for an
 * unknown code. One formatted overload uses the default locale and can show a dashed placeholder
 * for zero or add a leading plus. The other uses the US locale for USD and limits the fraction
 * digits.
 */
package uk.co.zennevan.ziffit.util

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

data class Price(
    private val amount: BigDecimal,
    private val currency: Currency
) {

    constructor(amount: Int, currencyCode: String) : this(
        amount = amount.toBigDecimal(),
        currency = Currency.getInstance(currencyCode)
    )

    constructor(amount: Float, currencyCode: String) : this(
        amount = amount.toBigDecimal(),
        currency = Currency.getInstance(currencyCode)
    )

    constructor(amount: BigDecimal, currencyCode: String) : this(
        amount = amount,
        currency = Currency.getInstance(currencyCode)
    )

    fun formatted(
        showRounding: Boolean = true,
        sign: String? = null,
    ): String {
        val format = NumberFormat.getCurrencyInstance(Locale.getDefault())
        format.currency = currency


        // For a zero amount with rounding hidden, this returns dashes shaped like the formatter's
        // number instead of a formatted zero. For example, one minimum integer digit, a '.'
        // separator and two fraction digits give --.--.
        if (amount == BigDecimal.ZERO && showRounding == false && format is DecimalFormat) {
            val decimalSeparator = format.decimalFormatSymbols.monetaryDecimalSeparator
            // Two integer dashes are used when the formatter allows two integer digits; otherwise
            // its minimum is used.
            val padIntegerLength = 2.takeIf {
                it in format.minimumIntegerDigits..format.maximumIntegerDigits
            } ?: format.minimumIntegerDigits
            return buildString {
                repeat(padIntegerLength) { append('-') }
                append(decimalSeparator)
                repeat(format.minimumFractionDigits) { append('-') }
            }
        }

        // Any non-null sign adds a leading plus
        return "${if (sign != null) "+" else ""}${format.format(amount)}"
    }

    fun formatted(minFractionDigits: Int): String {
        val locale = when (currency.currencyCode) {
            "USD" -> Locale.US
            else -> Locale.getDefault()
        }
        val format = NumberFormat.getCurrencyInstance(locale)

        format.currency = currency
        if (format is DecimalFormat) {
            format.minimumFractionDigits = minFractionDigits
            // If minFractionDigits is above 2, DecimalFormat lowers the minimum to 2 here. With 0,
            // an amount of 5.5 in USD prints as $5.5.
            format.maximumFractionDigits = 2
        }
        return format.format(amount)
    }
}
