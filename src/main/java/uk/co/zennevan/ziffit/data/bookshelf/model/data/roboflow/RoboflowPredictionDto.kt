/*
 * Gives the position, size and confidence score of one detected object, all as floats.
 */
package uk.co.zennevan.ziffit.data.bookshelf.model.data.roboflow

data class RoboflowPredictionDto(
    val x: Float,
    val y: Float,
    val width: Float,
    val height: Float,
    val confidence: Float
)
