/*
 * Caps the width of an extended floating action button inside a CoordinatorLayout. When the button
 * is measured, the parent's width spec is narrowed to the smaller of the available width and a
 * maximum, and made exact. The parent then measures the button with that spec.
 */
package uk.co.zennevan.ziffit.util.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import uk.co.zennevan.ziffit.R

class ExtendedFabMaxWidthBehavior(
    context: Context,
    attrs: AttributeSet?
) : CoordinatorLayout.Behavior<ExtendedFloatingActionButton>(context, attrs) {

    override fun onMeasureChild(
        parent: CoordinatorLayout,
        child: ExtendedFloatingActionButton,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int
    ): Boolean {
        // Falls back to the button_max_width dimension when the button has no max width set
        val maxWidth = if (child.maxWidth == -1) {
            child.context.resources.getDimensionPixelSize(R.dimen.button_max_width)
        } else {
            child.maxWidth
        }
        // With EXACTLY the button takes the capped width even when its content is narrower: a 1080
        // px parent with a 400 px maximum gives exactly 400 px, and a 300 px parent gives 300 px.
        val updatedWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
            View.MeasureSpec.getSize(parentWidthMeasureSpec).coerceAtMost(maxWidth),
            View.MeasureSpec.EXACTLY
        )

        parent.onMeasureChild(
            child,
            updatedWidthMeasureSpec,
            widthUsed,
            parentHeightMeasureSpec,
            heightUsed
        )
        // True tells the CoordinatorLayout that the child is already measured, so its default
        // measuring is skipped.
        return true
    }
}
