/*
 * Configures drag and swipe for a RecyclerView through a fluent builder and wraps the result in an
 * ItemTouchHelper. The enable and disable calls only write private fields. One shared callback
 * object reads those fields whenever the helper asks, and passes moves, swipes, selection changes
 * and child drawing to whichever listeners are set. Every built helper shares that callback, so
 * changing the builder after build or buildAndAttach still changes how those helpers behave.
 */
package uk.co.zennevan.ziffit.util.view

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import listener.ChildDrawListener

class ItemTouchHelperBuilder {

    /**
     * Read by isItemViewSwipeEnabled on each gesture, so it stays false until enableItemSwipe is
     * called.
     */
    private var itemViewSwipeEnabled = false

    private var itemSwipeListener: ItemTouchHelperBuilder.ItemSwipeListener? = null
    private var childDrawListener: ChildDrawListener? = null
    /**
     * Null means every view type can be swiped; listed types get no swipe directions.
     */
    private var nonSwipeableViewTypes: List<Int>? = null

    private var longPressDragEnabled = false

    private var itemMoveListener: ItemTouchHelperBuilder.ItemMoveListener? = null
    private var dragSelectionListener: ItemTouchHelperBuilder.DragSelectionListener? = null

    /**
     * Keeps no state of its own: every override reads the builder's nullable fields at call time,
     * which is why each listener is reached through a safe call.
     */
    private val callback = object : ItemTouchHelper.Callback() {
        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            // A listed view type gets a swipe flag of 0, so it cannot be swiped. Up and down drag
            // flags are returned for every item, and isLongPressDragEnabled decides whether a long
            // press starts a drag.
            val excludeDrag = nonSwipeableViewTypes?.contains(viewHolder.itemViewType) == true
            return makeMovementFlags(
                ItemTouchHelper.UP or ItemTouchHelper.DOWN,
                if (excludeDrag) 0 else (ItemTouchHelper.START or ItemTouchHelper.END)
            )
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            itemMoveListener?.onItemMove(viewHolder, target)
            // Returning true accepts every move. The move listener is the only place the change is
            // reported.
            return true
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            // The helper passes null when the held item is let go, so only real selections reach
            // the listener, for swipes as well as drags. The release is reported through
            // clearView.
            if (viewHolder != null) {
                dragSelectionListener?.onDragViewSelected(viewHolder)
            }
            super.onSelectedChanged(viewHolder, actionState)
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            dragSelectionListener?.onDragViewDeSelected(viewHolder)
            super.clearView(recyclerView, viewHolder)
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // The swipe direction flag (START or END) is passed on unchanged as the listener's
            // second argument.
            itemSwipeListener?.onItemSwiped(viewHolder, direction)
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
            // The listener gets the same arguments first; the default implementation then
            // translates the item view by dX and dY.
            childDrawListener?.onChildDraw(
                c,
                recyclerView,
                viewHolder,
                dX,
                dY,
                actionState,
                isCurrentlyActive
            )
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }

        override fun isItemViewSwipeEnabled(): Boolean {
            return itemViewSwipeEnabled
        }

        override fun isLongPressDragEnabled(): Boolean {
            return longPressDragEnabled
        }
    }

    /**
     * Disable calls pass only the flag, so the default nulls clear every listener, and the
     * view-type list, set by an earlier enable call.
     */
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

    fun enableItemDrag(
        itemMoveListener: ItemMoveListener,
        dragSelectionListener: DragSelectionListener? = null
    ): ItemTouchHelperBuilder {
        setupItemDrag(true, itemMoveListener, dragSelectionListener)
        return this
    }

    fun enableItemSwipe(
        itemSwipeListener: ItemSwipeListener,
        nonSwipeableViewTypes: List<Int>? = null,
        childDrawListener: ChildDrawListener? = null
    ): ItemTouchHelperBuilder {
        setupItemSwipe(true, itemSwipeListener, nonSwipeableViewTypes, childDrawListener)
        return this
    }

    fun disableItemDrag(): ItemTouchHelperBuilder {
        setupItemDrag(false)
        return this
    }

    fun disableItemSwipe(): ItemTouchHelperBuilder {
        setupItemSwipe(false)
        return this
    }

    /**
     * Each call makes a new helper around the same callback, so helpers attached to different
     * lists share one configuration.
     */
    fun build(): ItemTouchHelper = ItemTouchHelper(callback)

    fun buildAndAttach(recyclerView: RecyclerView): ItemTouchHelper =
        ItemTouchHelper(callback).apply { attachToRecyclerView(recyclerView) }

    interface ItemMoveListener {
        fun onItemMove(viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder)
    }

    interface DragSelectionListener {
        fun onDragViewSelected(viewHolder: RecyclerView.ViewHolder)
        fun onDragViewDeSelected(viewHolder: RecyclerView.ViewHolder)
    }

    interface ItemSwipeListener {
        fun onItemSwiped(viewHolder: RecyclerView.ViewHolder, position: Int)
    }
}
