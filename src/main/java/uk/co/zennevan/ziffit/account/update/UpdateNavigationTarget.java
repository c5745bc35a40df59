/*
 * An empty abstract class; it declares no members of its own.
 */
package uk.co.zennevan.ziffit.account.update;

public abstract class UpdateNavigationTarget {
}
