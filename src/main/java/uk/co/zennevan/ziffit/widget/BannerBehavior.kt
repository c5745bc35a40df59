/*
 * Shows and hides a banner through its coordinator behavior by switching the view's visibility.
 */
package uk.co.zennevan.ziffit.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * CoordinatorLayout behavior of a [BannerView]; the banner shows and hides through it.
 */
class BannerBehavior @JvmOverloads constructor(
    context: Context? = null,
    attrs: AttributeSet? = null,
) : CoordinatorLayout.Behavior<BannerView>(context, attrs) {

    fun show(view: BannerView) {
        view.visibility = View.VISIBLE
    }

    fun hide(view: BannerView) {
        // INVISIBLE, not GONE: the banner keeps its space in the layout while it is hidden.
        view.visibility = View.INVISIBLE
    }
}
