/*
 * Declares an empty abstract class with no fields, methods or state.
 */
package uk.co.zennevan.ziffit.scan.bookshelf;

public abstract class ScanBookshelfBase {
}
