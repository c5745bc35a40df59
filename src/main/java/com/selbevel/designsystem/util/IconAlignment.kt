/*
 * Two placements only: the icon goes before or after the text.
 */
package com.selbevel.designsystem.util

/**
 * The side of a link button's text on which its icon is drawn.
 */
enum class IconAlignment {
    LEFT,
    RIGHT,
}
