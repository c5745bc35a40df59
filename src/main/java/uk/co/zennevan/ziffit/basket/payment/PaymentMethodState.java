/*
 * Declares an empty abstract base class with no state or behaviour of its own.
 */
package uk.co.zennevan.ziffit.basket.payment;

public abstract class PaymentMethodState {
}
