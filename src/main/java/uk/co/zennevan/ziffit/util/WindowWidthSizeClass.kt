package uk.co.zennevan.ziffit.util

@JvmInline
value class WindowWidthSizeClass private constructor(private val value: Int) : Comparable<WindowWidthSizeClass> {

    companion object {
        /**
         * An expanded window width size class.
         *
         * This is the largest of three window width classes.
         */
        val Expanded = WindowWidthSizeClass(2)

        /**
         * A medium window width size class.
         *
         * This is the middle of three window width classes.
         */
        val Medium = WindowWidthSizeClass(1)

        /**
         * A compact window width size class.
         *
         * This is the smallest of three window width classes.
         */
        val Compact = WindowWidthSizeClass(0)

        /**
         * Size classes ordered from the largest breakpoint to the smallest.
         */
        private val AllSizeClassList = listOf(Expanded, Medium, Compact)

        /**
         * Length dimensions for window width size class breakpoints in density-independent pixels
         * (dps).
         */
        fun breakpointDp(widthSizeClass: WindowWidthSizeClass) = when (widthSizeClass) {
            Expanded -> 840
            Medium -> 600
            else -> 0 // Compact
        }

        internal fun fromWidth(widthDp: Float): WindowWidthSizeClass {
            // Negative widths throw IllegalArgumentException. So does NaN, because the comparison
            // is false.
            require(widthDp >= 0) { "Width must not be negative" }
            // The list runs from largest to smallest breakpoint, so the first match is the largest
            // class the width reaches. For example, 700 dp fails 840, passes 600, and gives
            // Medium.
            return AllSizeClassList.firstOrNull {
                widthDp >= breakpointDp(it)
            } ?: Compact
        }
    }

    /**
     * Ordered by breakpoint, so Compact < Medium < Expanded.
     */
    override fun compareTo(other: WindowWidthSizeClass) =
        breakpointDp(this).compareTo(breakpointDp(other))

    override fun toString(): String {
        // Maps the stored value back to the companion constant's name.
        return "WindowWidthSizeClass." + when (value) {
            1 -> "Medium"
            0 -> "Compact"
            2 -> "Expanded"
            else -> ""
        }
    }
}
