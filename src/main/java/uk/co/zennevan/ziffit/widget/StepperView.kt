/*
 * Draws a row of step indicators, one inflated ImageView per step, and highlights the current one.
 * Setting size adds or removes step views at the end. Setting selectedIndex repaints every step
 * and updates the accessibility description. It checks the index against the current child count,
 * so size must be set before the index, and XML attributes are applied in that order at
 * construction.
 */
package uk.co.zennevan.ziffit.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.children
import timber.log.Timber
import uk.co.zennevan.ziffit.R

class StepperView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Negative values are logged and replaced by 0. Changing size neither repaints nor re-checks
     * the selection, so selectedIndex should be set again afterwards.
     */
    var size: Int = 0
        set(value) {
            field = if (value >= 0) {
                value
            } else {
                Timber.w("Size cannot be less than 0. 0 will be used.")
                0
            }
            updateChildrenForSize(field)
        }

    /**
     * Chooses whether the steps before the selected one are drawn selected, giving a filled trail,
     * or unselected. It is only set from XML, and it is read before selectedIndex so the setter
     * sees it.
     */
    private var fillSelected: Boolean = true

    /**
     * An in-range index paints the earlier steps according to fillSelected, itself selected and
     * the later ones unselected. For example, with four steps, index 2 and fillSelected true,
     * steps 0 to 2 are filled and the description gets 3 and 4. Out of range, which includes any
     * value while there are no steps, it stores -1, clears every step and removes the description.
     */
    var selectedIndex: Int = 0
        set(value) {
            if (value in 0..<childCount) {
                field = value
                for (index in 0..<field) {
                    val imageView = getChildAt(index) as ImageView
                    val icon =
                        if (fillSelected) R.drawable.shape_stepper_selected else R.drawable.shape_stepper_unselected

                    imageView.setImageResource(icon)
                }
                (getChildAt(field) as ImageView).setImageResource(R.drawable.shape_stepper_selected)
                for (index in field + 1..<childCount) {
                    (getChildAt(index) as ImageView).setImageResource(R.drawable.shape_stepper_unselected)
                }
                contentDescription =
                    context.getString(R.string.content_desc_stepper, field + 1, size)
            } else {
                Timber.w("Unknown index selected, none will be selected")
                field = -1
                children.forEach {
                    (it as ImageView).setImageResource(R.drawable.shape_stepper_unselected)
                }
                contentDescription = null
            }
        }

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Lets a screen reader focus the whole row as one item and read its
            // contentDescription.
            isScreenReaderFocusable = true
        }
        appleAttrs(attrs)
    }

    private fun addStep() {
        LayoutInflater.from(context).inflate(R.layout.item_stepper_step, this, true)
    }

    private fun appleAttrs(attrs: AttributeSet?) {
        if (attrs == null) return
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.StepperView,
            0,
            0
        )

        size = typedArray.getInt(R.styleable.StepperView_size, 0)
        fillSelected = typedArray.getBoolean(R.styleable.StepperView_fillSelected, true)
        selectedIndex = typedArray.getInt(R.styleable.StepperView_selectedIndex, 0)

        typedArray.recycle()
    }

    private fun updateChildrenForSize(newSize: Int) {
        if (childCount != newSize) {
            if (childCount < newSize) {
                val diff = newSize - childCount
                for (i in 0..<diff) {
                    addStep()
                }
            }

            // Removes from the end: with 5 children and newSize 3, diff is 2 and views 3 and 4 are
            // removed.
            if (childCount > newSize) {
                val diff = childCount - newSize
                removeViews(
                    /* start = */
                    childCount - diff,
                    /* count = */
                    diff
                )
            }
        }
    }
}
