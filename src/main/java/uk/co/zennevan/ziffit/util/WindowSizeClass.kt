package uk.co.zennevan.ziffit.util

/**
 * The window size class of the device indicates the space available to display your UI within the
 * current window, without guaranteeing any exact dimensions of the device. This allows you to make
 * broad UI/UX decisions without the need to define specifications for exact screen dimensions.
 *
 * Window size classes are calculated using the current window metrics and provided for each
 * window-size axis (width and height). A window-size axis can belong to one of three
 * size classes (compact, medium, and expanded). For example, the window-width size class provided at
 * a specific point in time can be:
 * - Compact: < 600 dp
 * - Medium: >= 600 dp and < 840 dp
 * - Expanded: >= 840 dp
 */

class WindowSizeClass private constructor(
    val widthSizeClass: WindowWidthSizeClass,
    val heightSizeClass: WindowHeightSizeClass,
) {

    companion object {
        /**
         * Both arguments are in dp. A negative value throws from fromWidth or fromHeight. For
         * example, 411 x 891 dp gives Compact width and Medium height.
         */
        fun calculateFromSize(
            width: Float,
            height: Float,
        ): WindowSizeClass {
            val widthSizeClass = WindowWidthSizeClass.fromWidth(width)
            val heightSizeClass = WindowHeightSizeClass.fromHeight(height)

            return WindowSizeClass(widthSizeClass, heightSizeClass)
        }
    }

    /**
     * Two instances are equal when both axis classes match, so separate calculations of the same
     * window compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is WindowSizeClass) return false

        if (widthSizeClass != other.widthSizeClass) return false
        if (heightSizeClass != other.heightSizeClass) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines both axes with the usual multiplier of 31, keeping this consistent with equals.
        var result = widthSizeClass.hashCode()
        result = 31 * result + heightSizeClass.hashCode()
        return result
    }

    override fun toString(): String = "WindowSizeClass($widthSizeClass, $heightSizeClass)"
}
