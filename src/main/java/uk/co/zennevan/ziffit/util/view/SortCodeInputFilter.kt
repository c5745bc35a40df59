/*
 * Rejects edits to a sort code field that would leave text outside a pattern of up to three
 * dash-separated groups of at most two digits.
 */
package uk.co.zennevan.ziffit.util.view

import android.text.InputFilter
import android.text.Spanned

class SortCodeInputFilter : InputFilter {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Deletions (an empty source) are always allowed. Otherwise the would-be text is built
        // first: "12-3" plus "4" gives "12-34", which is accepted by returning null, while
        // "12-345" returns "" so the typed text is dropped.
        if (end > start) {
            val newValue = dest.toString().substring(0, dstart) +
                    source.subSequence(start, end) +
                    dest.toString().substring(dend)

            if (!regexFilter.matches(newValue)) {
                return ""
            }
        }
        return null
    }

    companion object {
        private val regexFilter = Regex("^(\\d{1,2})(-\\d{0,2}|-\\d{2}-\\d{0,2})?$")
    }
}
