/*
 * Empty abstract class: it adds no members and cannot be created directly.
 */
package uk.co.zennevan.ziffit.basket.promocode;

public abstract class PromoCodeEvent {
}
