/*
 * Pairs a corner's center offset with a start angle.
 */
package uk.co.zennevan.ziffit.scan.components

import androidx.compose.ui.geometry.Offset

private data class Corner(val center: Offset, val startAngle: Float)
