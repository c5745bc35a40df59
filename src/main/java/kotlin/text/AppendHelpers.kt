/*
 * Appends a value to an Appendable. It uses the transform when one is given, else the CharSequence
 * or Char overloads, else toString().
 */
package kotlin.text

import java.io.IOException

internal object AppendHelpers {
        @JvmStatic
        @Throws(IOException::class)
        fun Appendable.appendValue(value: Any?, transform: ((Any?) -> CharSequence?)?) {
        when {
            transform != null -> append(transform(value))
            value is CharSequence? -> append(value)
            value is Char -> append(value)
            else -> append(value.toString())
        }
    }

}
