/*
 * Carries the list of predictions from one Roboflow detect response.
 */
package uk.co.zennevan.ziffit.data.bookshelf.model.data.roboflow

data class RoboflowDetectResponse(
    val predictions: List<RoboflowPredictionDto>
)
