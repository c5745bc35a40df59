package uk.co.zennevan.ziffit.util

import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView

/**
 * Extra drawing for a swiped or dragged row, with the arguments of ItemTouchHelper.Callback.onChildDraw.
 */
typealias ChildDrawListener = (
    c: Canvas,
    recyclerView: RecyclerView,
    viewHolder: RecyclerView.ViewHolder,
    dX: Float,
    dY: Float,
    actionState: Int,
    isCurrentlyActive: Boolean,
) -> Unit
