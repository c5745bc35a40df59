/*
 * Converts a prediction's centre point and size into corner coordinates normalised by the image
 * size, e.g. x=100, width=40, imageWidth=200 gives x1=0.4 and x2=0.6.
 */
package uk.co.zennevan.ziffit.data.bookshelf.model.mapping

import uk.co.zennevan.ziffit.data.bookshelf.model.data.roboflow.RoboflowPredictionDto
import uk.co.zennevan.ziffit.data.bookshelf.model.domain.BoundingBox

fun RoboflowPredictionDto.toDomain(imageWidth: Int, imageHeight: Int): BoundingBox {
    val x = x
    val y = y
    val width = width
    val height = height
    return BoundingBox(
        x1 = ((x - width / 2) / imageWidth),
        y1 = ((y - height / 2) / imageHeight),
        x2 = ((x + width / 2) / imageWidth),
        y2 = ((y + height / 2) / imageHeight),
        confidence = confidence
    )
}
