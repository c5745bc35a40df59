package uk.co.zennevan.ziffit.scan

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The viewfinder view of the fragment_scan layout (FragmentScanBinding.viewfinder).
 */
class ViewfinderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr)
