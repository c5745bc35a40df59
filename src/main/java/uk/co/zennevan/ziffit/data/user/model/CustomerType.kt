/*
 * Marks a customer as either new or returning.
 */
package uk.co.zennevan.ziffit.data.user.model

enum class CustomerType {
    NEW,
    RETURNING,
}
