/*
 * Declares an abstract class with no members, so only subclasses can be instantiated.
 */
package uk.co.zennevan.ziffit.basket.payment;

public abstract class PaymentMethodAction {
}
