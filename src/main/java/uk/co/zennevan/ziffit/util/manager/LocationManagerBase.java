/*
 * Declares an empty abstract class with no fields, methods or state.
 */
package uk.co.zennevan.ziffit.util.manager;

public abstract class LocationManagerBase {
}
