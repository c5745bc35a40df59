/*
 * Holds the detected bounding boxes alongside a separate list of book spine bitmaps.
 */
package uk.co.zennevan.ziffit.data.bookshelf.model.domain

import android.graphics.Bitmap

data class ObjectDetectionResult(
    val boundingBoxes: List<BoundingBox>,
    val bookSpineBitmaps: List<Bitmap>
)
