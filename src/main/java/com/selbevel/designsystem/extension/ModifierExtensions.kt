/*
 * Provides two modifiers for loading states: shimmerEffect draws a moving gradient sized from the
 * element's own measured size, and disableClick swallows all pointer input for an element and its
 * children.
 */
package com.selbevel.designsystem.extension

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntSize
import com.selbevel.designsystem.foundation.grey2
import com.selbevel.designsystem.foundation.greyLight

/**
 * Paints a light band that sweeps from left to right over the element, over and over, as a
 * placeholder while content loads.
 */
fun Modifier.shimmerEffect(): Modifier = composed {
    // Starts at zero and is set by onGloballyPositioned after layout; writing the state
    // recomposes, so the gradient then uses the real size.
    val size = remember { mutableStateOf(IntSize.Zero) }
    val transition = rememberInfiniteTransition(label = "shimmer")
    // The band travels from two widths left of the element to two widths right, e.g. -400 to 400
    // px for a 200 px wide element, over 1000 ms, then restarts from the left.
    val startOffsetX by transition.animateFloat(
        initialValue = -2 * size.value.width.toFloat(),
        targetValue = 2 * size.value.width.toFloat(),
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart,
        ),
        label = "shimmerOffset",
    )

    // The gradient spans one element width diagonally from startOffsetX, with grey2 at both ends
    // and greyLight in the middle.
    background(
        brush = Brush.linearGradient(
            colors = listOf(grey2, greyLight, grey2),
            start = Offset(startOffsetX, 0f),
            end = Offset(startOffsetX + size.value.width.toFloat(), size.value.height.toFloat()),
        )
    ).onGloballyPositioned { size.value = it.size }
}

/**
 * Consumes every pointer event before the element's children see it, so nothing inside can be
 * clicked.
 */
fun Modifier.disableClick(): Modifier = pointerInput(Unit) {
    awaitPointerEventScope {
        while (true) {
            // The Initial pass reaches this element before its children, so consuming here stops
            // them acting on the events; the loop only ends when the pointerInput coroutine is
            // cancelled.
            awaitPointerEvent(pass = PointerEventPass.Initial)
                .changes
                .forEach { it.consume() }
        }
    }
}
