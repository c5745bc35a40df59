/*
 * Declares an empty abstract class that has no fields or methods.
 */
package uk.co.zennevan.ziffit.scan;

public abstract class ScanStateHolder {
}
