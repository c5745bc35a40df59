/*
 * An abstract class with no fields or methods; instances exist only through subclasses.
 */
package uk.co.zennevan.ziffit.basket.payment;

public abstract class PaymentMethodRoute {
}
