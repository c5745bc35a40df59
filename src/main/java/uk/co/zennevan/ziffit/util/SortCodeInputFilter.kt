/*
 * Rejects any insertion that would leave the field no longer matching a partial sort code.
 * Deletions, where end equals start, are always accepted.
 */
package uk.co.zennevan.ziffit.util

import android.text.InputFilter
import android.text.Spanned

class SortCodeInputFilter : InputFilter {

    companion object {
        private val regexFilter = Regex("^(\\d{1,2})(-\\d{0,2}|-\\d{2}-\\d{0,2})?$")
    }

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        if (end > start) {
            val destTxt = dest.toString()
            val resultingTxt = destTxt.substring(0, dstart) +
                    source.subSequence(start, end) + destTxt.substring(dend)

            // For example, typing 5 after 12-34 gives 12-345, which fails the pattern because a
            // third group needs a dash first. Returning "" drops the input, and null keeps it.
            if (!resultingTxt.matches(regexFilter)) return ""

        }
        return null
    }

}
