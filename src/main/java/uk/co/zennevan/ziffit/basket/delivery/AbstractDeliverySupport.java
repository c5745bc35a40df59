/*
 * Declares an abstract class whose body is empty of any members.
 */
package uk.co.zennevan.ziffit.basket.delivery;

public abstract class AbstractDeliverySupport {
}
