/*
 * Declares an abstract class that adds no state or behaviour.
 */
package uk.co.zennevan.ziffit.account;

public abstract class AccountBaseType {
}
