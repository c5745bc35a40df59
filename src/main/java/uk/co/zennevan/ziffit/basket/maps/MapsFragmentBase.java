/*
 * Declares an empty abstract class with no declared members.
 */
package uk.co.zennevan.ziffit.basket.maps;

public abstract class MapsFragmentBase {
}
