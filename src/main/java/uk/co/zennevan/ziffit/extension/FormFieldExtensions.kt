package uk.co.zennevan.ziffit.extension

import uk.co.zennevan.ziffit.data.cart.model.formfield.GiftaidFormField
import uk.co.zennevan.ziffit.util.Price

/**
 * The Gift Aid amount in the field's currency.
 */
val GiftaidFormField.amountPrice: Price
    get() = Price(amount, currencyCode)
