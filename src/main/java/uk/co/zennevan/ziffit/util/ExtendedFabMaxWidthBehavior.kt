/*
 * Measures an extended floating action button so it is never wider than a cap: the button's own
 * maxWidth, or the button_max_width dimension when maxWidth is -1. The View-typed override casts
 * the child and hands off to the typed overload. That overload passes an EXACTLY width spec of
 * min(parent width, cap) to parent.J, with the other arguments unchanged.
 */
package uk.co.zennevan.ziffit.util

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import uk.co.zennevan.ziffit.R

/**
 * Behaviour for an [ExtendedFloatingActionButton] which ensures it does not exceed
 * its max width, falling back to the button max width dimension when none is set.
 */
class ExtendedFabMaxWidthBehavior(context: Context, attrs: AttributeSet?) :
    CoordinatorLayout.c_2<View>(context, attrs) {

    /**
     * The cast throws ClassCastException if this behavior is attached to any view that is not an
     * ExtendedFloatingActionButton.
     */
    override fun onMeasureChild(
        parent: CoordinatorLayout,
        child: View,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int
    ) = onMeasureChild(
        parent,
        child as ExtendedFloatingActionButton,
        parentWidthMeasureSpec,
        widthUsed,
        parentHeightMeasureSpec,
        heightUsed
    )

    fun onMeasureChild(
        parent: CoordinatorLayout,
        child: ExtendedFloatingActionButton,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int
    ): Boolean {
        // A maxWidth of -1 is taken to mean no limit was set on the button, so the dimension
        // resource supplies the cap instead.
        val maxWidth = if (child.maxWidth == -1) {
            child.context.resources.getDimensionPixelSize(R.dimen.button_max_width)
        } else {
            child.maxWidth
        }

        // Because the mode is EXACTLY, the button gets the whole capped width rather than only
        // what its content needs. For example, with a 1080px parent and a 600px cap it gets
        // exactly 600px; with a 400px parent it gets 400px.
        parent.J(
            child,
            View.MeasureSpec.makeMeasureSpec(
                View.MeasureSpec.getSize(parentWidthMeasureSpec)
                    .coerceAtMost(maxWidth),
                View.MeasureSpec.EXACTLY
            ),
            widthUsed,
            parentHeightMeasureSpec,
            heightUsed
        )
        // True is returned on every call, once parent.J has been given the capped spec.
        return true
    }
}
