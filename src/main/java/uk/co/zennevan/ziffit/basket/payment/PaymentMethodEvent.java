/*
 * Declares an empty abstract class; it cannot be created directly, only through subclasses.
 */
package uk.co.zennevan.ziffit.basket.payment;

public abstract class PaymentMethodEvent {
}
