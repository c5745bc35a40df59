/*
 * Shows a loading view inflated from dialog_loading by adding it as a child of a given ViewGroup,
 * and takes it away again. Whether it is shown is read from whether the view has a parent, so
 * repeated show or remove calls only log a warning. The companion create works from a Fragment's
 * root view or any ViewGroup. When centred is set, it swaps in centring layout params for
 * ConstraintLayout or CoordinatorLayout parents. Other parents keep the params made at inflation.
 */
package uk.co.zennevan.ziffit.widget

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.selbevel.designsystem.DesignSystemResources
import timber.log.Timber
import uk.co.zennevan.ziffit.AppResources
import uk.co.zennevan.ziffit.util.announceForAccessibility

class LoadingDialog(
    private val parentView: ViewGroup,
    private val rootView: View
) {

    /**
     * Centre within a ConstraintLayout. This only works for ConstraintLayout parent.
     */
    private fun centreInConstraintLayout() {
        // This replaces the params made at inflation. Constraining all four edges to the parent
        // centres the view both horizontally and vertically.
        rootView.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).also {
            it.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            it.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            it.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            it.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }
    }

    /**
     * Centre within a CoordinatorLayout. This only works for CoordinatorLayout parent.
     */
    private fun centreInCoordinatorLayout() {
        // CoordinatorLayout places a child by gravity, so CENTER alone centres it on both axes.
        rootView.layoutParams = CoordinatorLayout.LayoutParams(
            CoordinatorLayout.LayoutParams.WRAP_CONTENT,
            CoordinatorLayout.LayoutParams.WRAP_CONTENT
        ).also {
            it.gravity = Gravity.CENTER
        }
    }

    /**
     * This checks the view's parent rather than a flag. If other code detaches rootView, this
     * reports false and show can add it again.
     */
    fun isShown(): Boolean = rootView.parent != null

    fun remove() {
        if (!isShown()) {
            Timber.w("Already removed")

            return
        }

        parentView.removeView(rootView)
    }

    fun show() {
        if (isShown()) {
            Timber.w("Already shown")

            return
        }

        // addView with no index appends the view as the last child, so it is normally drawn above
        // the parent's earlier children.
        parentView.addView(rootView)

        announceForAccessibility(
            rootView.context, LoadingDialog::class.java, DesignSystemResources.string.content_desc_loading
        )
    }

    companion object {

        fun create(
            fragment: Fragment,
            centred: Boolean = true
        ): LoadingDialog {
            // fragment.view is null before onCreateView and after the view is destroyed. require
            // then throws IllegalArgumentException, as it also does for a non-ViewGroup root.
            val view = fragment.view

            require(view != null && view is ViewGroup) {
                "Fragments view is not a ViewGroup"
            }

            return create(
                view,
                centred
            )
        }

        fun create(
            parentView: ViewGroup,
            centred: Boolean = true
        ): LoadingDialog = LayoutInflater.from(parentView.context)
            .inflate(AppResources.layout.dialog_loading, parentView, false)
            .let {
                LoadingDialog(
                    parentView = parentView,
                    rootView = it
                )
                    .also { dialog ->
                        if (centred) {
                            // This when has no else branch, so for any other parent type centred
                            // has no effect.
                            when (parentView) {
                                is ConstraintLayout -> dialog.centreInConstraintLayout()
                                is CoordinatorLayout -> dialog.centreInCoordinatorLayout()
                            }
                        }
                    }
            }
    }
}
