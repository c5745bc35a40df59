/*
 * Turns each pointer gesture into a single callback with the press position, consuming the events
 * so other handlers do not also react. collectWithCallback loops over gestures and uses
 * awaitFirstResult to wait for a primary-button press, then drains the gesture until release or
 * cancellation.
 */
package app.flow

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.changedToDown
import androidx.compose.ui.input.pointer.isPrimaryPressed

// Waits for a primary-button event in which every pointer has just gone down.
private suspend fun AwaitPointerEventScope.awaitFirstResult(): PointerInputChange {
    while (true) {
        val snapshot = awaitPointerEvent()

        if (snapshot.buttons.isPrimaryPressed) {
            val items = snapshot.changes

            // A multi-pointer event counts only if no pointer in it was already down; otherwise
            // the loop keeps waiting for a later event.
            val isReady = items.all { it.changedToDown() }

            if (isReady) {
                return snapshot.changes[0]
            }
        }
    }
}

suspend fun PointerInputScope.collectWithCallback(
    callback: (Offset) -> Unit
) {
    this.awaitEachGesture {
        val item = this.awaitFirstResult()

        item.consume()

        callback( item.position )

        // Consuming the release keeps other detectors from treating it as their own tap; a null
        // result means the gesture was cancelled.
        this.waitForUpOrCancellation()?.consume()
    }
}
