/*
 * Declares an abstract class with an empty body and no members.
 */
package uk.co.zennevan.ziffit.help;

public abstract class HelpScreenHolder {
}
