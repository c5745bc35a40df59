/*
 * Describes a box by its x1, y1, x2 and y2 coordinates, plus a confidence score.
 */
package uk.co.zennevan.ziffit.data.bookshelf.model.domain

data class BoundingBox(
    val x1: Float,
    val y1: Float,
    val x2: Float,
    val y2: Float,
    val confidence: Float
)
