package uk.co.zennevan.ziffit.util

@JvmInline
value class WindowHeightSizeClass private constructor(private val value: Int) : Comparable<WindowHeightSizeClass> {

    companion object {
        /**
         * An expanded window height size class.
         *
         * This is the largest of three window height classes.
         */
        val Expanded = WindowHeightSizeClass(2)

        /**
         * A medium window height size class.
         *
         * This is the middle of three window height classes.
         */
        val Medium = WindowHeightSizeClass(1)

        /**
         * A compact window height size class.
         *
         * This is the smallest of three window height classes.
         */
        val Compact = WindowHeightSizeClass(0)

        /**
         * Size classes ordered from the largest breakpoint to the smallest.
         */
        private val AllSizeClassList = listOf(Expanded, Medium, Compact)

        /**
         * Length dimensions for window height size class breakpoints in density-independent pixels
         * (dps).
         */
        fun breakpointDp(widthSizeClass: WindowHeightSizeClass) = when (widthSizeClass) {
            Expanded -> 900
            Medium -> 480
            else -> 0 // Compact
        }

        internal fun fromHeight(heightDp: Float): WindowHeightSizeClass {
            // Negative heights throw IllegalArgumentException. So does NaN, because the comparison
            // is false.
            require(heightDp >= 0) { "Height must not be negative" }
            // The list runs from largest to smallest breakpoint, so the first match is the largest
            // class the height reaches. For example, 700 dp fails 900, passes 480, and gives
            // Medium.
            return AllSizeClassList.firstOrNull {
                heightDp >= breakpointDp(it)
            } ?: Compact
        }
    }

    /**
     * Ordered by breakpoint, so Compact < Medium < Expanded.
     */
    override fun compareTo(other: WindowHeightSizeClass) =
        breakpointDp(this).compareTo(breakpointDp(other))

    override fun toString(): String {
        // Maps the stored value back to the companion constant's name.
        return "WindowHeightSizeClass." + when (value) {
            1 -> "Medium"
            0 -> "Compact"
            2 -> "Expanded"
            else -> ""
        }
    }
}
