package com.belnovio.common.compose

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.constrain

/**
 * Constrains the size of the modified layout based on dynamic [Constraints] provided by [getConstraints].
 *
 * The incoming constraints are narrowed by the constraints returned from [getConstraints].
 *
 * @param getConstraints Lambda that returns desired [Constraints] for measuring the layout.
 * @return A [Modifier] that applies the adjusted [Constraints] to the layout.
 */
fun Modifier.constrainSize(getConstraints: () -> Constraints) = this.layout { measurable, constraints ->
    val newConstraints = constraints.constrain(getConstraints())
    // The constrain call keeps the requested constraints inside the incoming ones, so the parent's
    // limits are never exceeded.
    val placeable = measurable.measure(newConstraints)

    // The layout takes exactly the child's measured size, with no padding added.
    layout(width = placeable.width, height = placeable.height) {
        // placeRelative mirrors the position in right-to-left layouts, which at the origin has no
        // visible effect.
        placeable.placeRelative(x = 0, y = 0)
    }
}

/**
 * Passes the incoming [Constraints] to [block] on every measurement.
 *
 * The layout is measured with the incoming constraints unchanged.
 *
 * @param block Lambda expression that receives the incoming constraints.
 * @return A [Modifier] that reports the incoming [Constraints] of the layout.
 */
fun Modifier.onMeasureConstraints(block: (Constraints) -> Unit) = this.layout { measurable, constraints ->
    block(constraints)

    // Measuring with the untouched constraints means block only observes and never changes the
    // layout's size.
    val placeable = measurable.measure(constraints)

    layout(width = placeable.width, height = placeable.height) {
        placeable.placeRelative(x = 0, y = 0)
    }
}
