/*
 * Adds a dash after each two-digit group while the user types. When a dash is deleted, it also
 * deletes the last character of the text. beforeTextChanged flags a dash deletion, onTextChanged
 * records whether the text grew, and afterTextChanged acts on those flags.
 */
package uk.co.zennevan.ziffit.util

import android.text.Editable
import android.text.TextWatcher

class SortCodeTextWatcher : TextWatcher {

    private var adding = false
    private var ignoreNextChange = false
    private var removedDash = false

    override fun afterTextChanged(s: Editable) {
        if (ignoreNextChange) {
            return
        }

        if (adding) {
            val txt = s.toString()

            // Append a dash once the current group reaches two digits
            val groups = txt.split('-').dropLastWhile { it.isEmpty() }.toTypedArray()
            // For example, 12 splits to [12] and gets a dash. The nested callback from append then
            // sees 12-, whose last character is a dash, so it stops there.
            if (groups.last().length == 2 && txt.takeLast(1) != "-") {
                s.append('-')
            }
        } else if (removedDash) {
            // The delete re-enters every callback, so the flag is set first to stop that nested
            // pass from changing adding or removedDash.
            ignoreNextChange = true
            s.delete(s.length - 1, s.length)
            removedDash = false
            ignoreNextChange = false
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        if (ignoreNextChange) {
            return
        }

        // count > after means fewer characters replace the old ones, that is, a deletion, and
        // s[start] is the first character removed.
        if (count > after && s.isNotEmpty() && s[start] == '-') {
            removedDash = true
        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (ignoreNextChange) {
            return
        }

        adding = count > before
    }

}
