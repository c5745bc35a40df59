/*
 * An empty abstract class; nothing is declared inside it.
 */
package uk.co.zennevan.ziffit.address;

public abstract class AddressScreenKey {
}
