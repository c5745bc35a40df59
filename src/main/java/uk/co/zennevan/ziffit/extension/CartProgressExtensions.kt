@file:JvmName("_CartProgressKt")

package uk.co.zennevan.ziffit.extension

import uk.co.zennevan.ziffit.data.cart.model.domain.CartProgress
import uk.co.zennevan.ziffit.util.Price

/**
 * Extension function that calculates the price based on the missing cart value and the currency.
 *
 * This extension allows you to get the price as a [Price] object directly from the `CartProgress`
 * object when it is in the `InProgress` state.
 *
 * @return A [Price] representing the missing cart value and currency.
 */
fun CartProgress.InProgress.price() = Price(
    amount = missingCartValue,
    currencyCode = currency.id
)
