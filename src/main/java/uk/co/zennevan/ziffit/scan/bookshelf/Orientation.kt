/*
 * Screen orientations the bookshelf fragment maps to activity orientation locks.
 */
package uk.co.zennevan.ziffit.scan.bookshelf

enum class Orientation {
    PORTRAIT, LANDSCAPE
}
