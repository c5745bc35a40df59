/*
 * Sets each order-list row's spacing from the adapter view type at its position. Trade and
 * saved-trade rows get keyline_1 side insets and 4dp above and below. Headers and empty messages
 * get keyline_2 insets, with 24dp above a header and 8dp around an empty message. The last row
 * gets 24dp more bottom space.
 */
package uk.co.zennevan.ziffit.account

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.extension.dpToPx

class OrdersItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // A view that is being removed or is not yet bound has no adapter position, so its offsets
        // are left as they came in.
        if (position == RecyclerView.NO_POSITION) return
        // The literal types below are OrdersAdapter's TYPE_ constants; any other value throws.
        val itemViewType = parent.adapter!!.getItemViewType(position)

        outRect.left = view.context.resources.getDimensionPixelOffset(R.dimen.keyline_start_1)
        outRect.right = view.context.resources.getDimensionPixelOffset(R.dimen.keyline_end_1)

        val resources = view.context.resources

        when (itemViewType) {
            0, 1 -> { // Trade or Saved Trade

                outRect.left = resources.getDimensionPixelOffset(R.dimen.keyline_start_1)
                outRect.right = resources.getDimensionPixelOffset(R.dimen.keyline_end_1)

                outRect.top = view.context.dpToPx(4).roundToInt()
                outRect.bottom = view.context.dpToPx(4).roundToInt()
            }
            2 -> {   // Header
                outRect.left = resources.getDimensionPixelOffset(R.dimen.keyline_start_2)
                outRect.right = resources.getDimensionPixelOffset(R.dimen.keyline_end_2)

                outRect.top = view.context.dpToPx(24).roundToInt()
                // A zero bottom keeps a header flush against the next row, which adds only its own
                // top gap, such as 4dp for a trade.
                outRect.bottom = view.context.dpToPx(0).roundToInt()
            }
            3 -> {   // Empty
                outRect.left = resources.getDimensionPixelOffset(R.dimen.keyline_start_2)
                outRect.right = resources.getDimensionPixelOffset(R.dimen.keyline_end_2)

                outRect.top = view.context.dpToPx(8).roundToInt()
                outRect.bottom = view.context.dpToPx(8).roundToInt()
            }
            else -> throw IllegalStateException("Unexpected view type")
        }

        // For example, a trade row that is last gets 4 + 24 = 28dp of bottom space, with each part
        // rounded to pixels separately.
        if (position == parent.adapter!!.itemCount - 1) {
            // Last item
            outRect.bottom += view.context.dpToPx(24).roundToInt()
        }
    }
}
