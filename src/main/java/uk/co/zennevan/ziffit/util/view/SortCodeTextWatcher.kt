/*
 * Adds dashes while a sort code is typed and removes one more character when a dash is deleted.
 * beforeTextChanged and onTextChanged record what kind of edit is under way, and afterTextChanged
 * then changes the text using those flags.
 */
package uk.co.zennevan.ziffit.util.view

import android.text.Editable
import android.text.TextWatcher

class SortCodeTextWatcher : TextWatcher {

    private var adding = false
    private var removedDash = false
    private var ignoreNextChange = false

    override fun afterTextChanged(s: Editable) {
        if (ignoreNextChange) {
            return
        }

        if (adding) {
            val newValue = s.toString()
            val split = newValue.split('-')
            // After "12" is typed the last group is "12", so a dash is appended. The append
            // re-enters this method with "12-". Its empty last group is dropped and "12" is found
            // again, but the trailing-dash check stops a second append.
            val lastSplitValue = split.dropLastWhile { it.isEmpty() }.toTypedArray().last()
            if (lastSplitValue.length == 2 &&
                newValue.reversed().substring(startIndex = 0, endIndex = 1) != "-"
            ) {
                s.append('-')
            }
        } else if (removedDash) {
            // The delete calls all three callbacks again before it returns; this flag makes them
            // return early, so the deletion is not treated as a new edit.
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
