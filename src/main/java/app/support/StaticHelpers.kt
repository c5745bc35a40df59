/*
 * Declares a sealed class that has no members and no nested subclasses.
 */
package app.support

sealed class StaticHelpers {

}
