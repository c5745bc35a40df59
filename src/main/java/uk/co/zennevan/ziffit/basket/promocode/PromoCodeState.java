/*
 * Declares an abstract class with no members; only subclasses can be instantiated.
 */
package uk.co.zennevan.ziffit.basket.promocode;

public abstract class PromoCodeState {
}
