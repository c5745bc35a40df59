package com.selbevel.designsystem.components.atoms.textfield

/**
 * Filters input text with a configurable filter function
 */
class InputFilter(private val filterFunc: (CharSequence) -> CharSequence) {
    /**
     * Filter the input based on configured filter
     */
    fun filter(input: CharSequence): CharSequence {
        // The result may be the input itself, as with none, or a new StringBuilder.
        return filterFunc.invoke(input)
    }

    /**
     * Filter the input based on configured filter
     * @param input input string
     */
    fun filter(input: String): CharSequence {
        // The cast selects the CharSequence overload; without it this call would recurse into
        // itself.
        return filter(input as CharSequence)
    }

    /**
     * Each getter builds a new InputFilter on every access.
     */
    companion object {
        /**
         * Allows numbers only
         */
        val numeric: InputFilter
            get() = InputFilter({ source ->
                val out = StringBuilder()
                for (i in 0 until source.length) {
                    val v = source[i]
                    // Checks one Char at a time, so non-ASCII digits pass too. Example: "12-34"
                    // becomes "1234", and empty input gives empty output.
                    if (Character.isDigit(v)) {
                        out.append(v)
                    }

                }
                out
            })

        /**
         * Allows alpha-numeric characters only
         */
        val alphaNumeric: InputFilter
            get() = InputFilter({ source ->
                val out = StringBuilder()
                for (i in 0 until source.length) {
                    val v = source[i]
                    // A character outside the BMP is two surrogate Chars, and neither passes this
                    // check, so it is dropped. Example: "a1-b2" becomes "a1b2".
                    if (Character.isLetterOrDigit(v)) {
                        out.append(v)
                    }

                }
                out
            })

        /**
         * No filter operation
         */
        val none: InputFilter
            get() = InputFilter { source -> source }
    }


}
