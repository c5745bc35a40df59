/*
 * Holds text already resolved to strings; Plural also keeps the count to emphasise.
 */
package uk.co.zennevan.ziffit.scan.bookshelf.util.formatter

internal sealed class ResolvedTextMessage {
    data class Simple(val text: String) : ResolvedTextMessage()
    data class Plural(val text: String, val count: Int) : ResolvedTextMessage()
}
