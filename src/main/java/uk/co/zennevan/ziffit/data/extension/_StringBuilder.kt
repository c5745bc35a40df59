/*
 * Appends the non-null, non-empty parts joined by ", ", then a line break unless separator is
 * false, even when no parts remain.
 */
package uk.co.zennevan.ziffit.data.extension

fun StringBuilder.appendAddressLine(vararg parts: String?, separator: Boolean = true) {
    this.append(parts.filterNot { it.isNullOrEmpty() }.joinToString(", "))
    if (separator) {
        this.append(System.lineSeparator())
    }
}
