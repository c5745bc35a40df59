package uk.co.zennevan.ziffit.data.bookshelf.model.util

import uk.co.zennevan.ziffit.data.bookshelf.model.domain.BoundingBox
import kotlin.math.abs

// Groups boxes into shelves by vertical position (within tolerance), then orders shelves top to bottom and books left to right
fun sortBooksByShelf(boundingBoxes: List<BoundingBox>): List<BoundingBox> {
    val shelves = mutableListOf<MutableList<BoundingBox>>()

    for (box in boundingBoxes) {
        val existingShelf = shelves.find { shelf ->
            shelf.any { abs(it.y1 - box.y1) < TOLERANCE }
        }

        if (existingShelf != null) {
            existingShelf.add(box)
        } else {
            shelves.add(mutableListOf(box))
        }
    }

    return shelves
        .sortedBy { shelf ->
            shelf.minOf { it.y1 }
        }
        .flatMap { shelf ->
            shelf.sortedBy { it.x1 }
        }
}

private const val TOLERANCE = 0.3
