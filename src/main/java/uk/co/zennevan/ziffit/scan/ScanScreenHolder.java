/*
 * Declares an abstract class with an empty body and no members.
 */
package uk.co.zennevan.ziffit.scan;

public abstract class ScanScreenHolder {
}
