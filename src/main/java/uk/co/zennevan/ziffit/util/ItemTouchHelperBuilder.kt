/*
 * Gathers drag and swipe settings and listeners into mutable fields, which one shared
 * ItemTouchHelper.Callback reads each time an event arrives. The enable and disable methods return
 * the builder for chaining, and disabling also clears that mode's listeners. Every helper built
 * from one builder uses the same callback, so later enable or disable calls change how those
 * existing helpers behave. Drag directions are always up and down. Swipe directions are start and
 * end, unless the row's view type is listed as non-swipeable.
 */
package uk.co.zennevan.ziffit.util

import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ItemTouchHelper

/**
 * Fluent builder for an ItemTouchHelper; drag and swipe are off until enabled.
 */
class ItemTouchHelperBuilder {

    /**
     * Both modes start off, so a helper built without any enable call ignores long presses and
     * swipes.
     */
    private var longPressDragEnabled: Boolean = false
    private var itemViewSwipeEnabled: Boolean = false

    private var itemMoveListener: ItemMoveListener? = null
    private var itemSwipeListener: ItemSwipeListener? = null
    private var dragSelectionListener: DragSelectionListener? = null
    private var childDrawListener: ChildDrawListener? = null

    /**
     * A null list means every view type can be swiped.
     */
    private var nonSwipeableViewTypes: List<Int>? = null

    /**
     * Calling this again replaces all drag listeners, so a drag selection listener set earlier is
     * cleared unless it is passed again.
     */
    fun enableItemDrag(
        itemMoveListener: ItemMoveListener,
        dragSelectionListener: DragSelectionListener? = null
    ) = apply {
        setupItemDrag(true, itemMoveListener, dragSelectionListener)
    }

    fun enableItemSwipe(
        itemSwipeListener: ItemSwipeListener,
        nonSwipeableViewTypes: List<Int>? = null,
        childDrawListener: ChildDrawListener? = null
    ) = apply {
        setupItemSwipe(true, itemSwipeListener, nonSwipeableViewTypes, childDrawListener)
    }

    /**
     * Only false is passed, so the default arguments reset both drag listeners to null.
     */
    fun disableItemDrag() = apply {
        setupItemDrag(false)
    }

    /**
     * Only false is passed, so the swipe listener, the excluded view types and the draw listener
     * all revert to null.
     */
    fun disableItemSwipe() = apply {
        setupItemSwipe(false)
    }

    /**
     * The helper is not attached to any list, so the caller must call attachToRecyclerView on it.
     */
    fun build(): ItemTouchHelper {
        return ItemTouchHelper(callback)
    }

    fun buildAndAttach(recyclerView: RecyclerView): ItemTouchHelper {
        val itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(recyclerView)
        return itemTouchHelper
    }

    private fun setupItemDrag(
        longPressDragEnabled: Boolean,
        itemMoveListener: ItemMoveListener? = null,
        dragSelectionListener: DragSelectionListener? = null
    ) {
        this.longPressDragEnabled = longPressDragEnabled
        this.itemMoveListener = itemMoveListener
        this.dragSelectionListener = dragSelectionListener
    }

    private fun setupItemSwipe(
        itemViewSwipeEnabled: Boolean,
        itemSwipeListener: ItemSwipeListener? = null,
        nonSwipeableViewTypes: List<Int>? = null,
        childDrawListener: ChildDrawListener? = null
    ) {
        this.itemViewSwipeEnabled = itemViewSwipeEnabled
        this.itemSwipeListener = itemSwipeListener
        this.nonSwipeableViewTypes = nonSwipeableViewTypes
        this.childDrawListener = childDrawListener
    }

    /**
     * A single instance is created with the builder and shared by every helper from build or
     * buildAndAttach.
     */
    private val callback = object : ItemTouchHelper.Callback() {
        override fun isLongPressDragEnabled(): Boolean {
            return longPressDragEnabled
        }

        override fun isItemViewSwipeEnabled(): Boolean {
            return itemViewSwipeEnabled
        }

        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            // Comparing with == true turns a null list into false. For example, with listOf(2) a
            // row of view type 2 gets swipe flags 0, while other rows get 48.
            val swipeFlags = if (nonSwipeableViewTypes?.contains(viewHolder.itemViewType) == true) {
                0
            } else {
                48 // start | end
            }

            // Every row gets the same vertical drag flags. Whether a long press starts a drag
            // still depends on isLongPressDragEnabled.
            return ItemTouchHelper.Callback.makeMovementFlags(
                3, // up | down
                swipeFlags
            )
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            itemMoveListener?.onItemMove(viewHolder, target)
            // Returning true tells ItemTouchHelper the move happened even when no listener is set,
            // so the listener is where the adapter data must be reordered.
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            itemSwipeListener?.onItemSwiped(viewHolder, direction)
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            // A null viewHolder, which ends a selection, is skipped here. actionState is not
            // checked, so the start of a swipe also calls onDragViewSelected.
            viewHolder?.let { dragSelectionListener?.onDragViewSelected(it) }
            super.onSelectedChanged(viewHolder, actionState)
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            // Runs when a drag or swipe interaction on the row has finished.
            dragSelectionListener?.onDragViewDeSelected(viewHolder)
            super.clearView(recyclerView, viewHolder)
        }

        override fun onChildDraw(
            c: Canvas,
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            dX: Float,
            dY: Float,
            actionState: Int,
            isCurrentlyActive: Boolean
        ) {
            // The listener draws first, and super then applies the default translation of the row
            // by dX and dY.
            childDrawListener?.invoke(
                c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive
            )

            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }
    }

    interface ItemMoveListener {
        fun onItemMove(
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        )
    }

    interface ItemSwipeListener {
        fun onItemSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int)
    }

    interface DragSelectionListener {
        fun onDragViewSelected(viewHolder: RecyclerView.ViewHolder)
        fun onDragViewDeSelected(viewHolder: RecyclerView.ViewHolder)
    }
}
