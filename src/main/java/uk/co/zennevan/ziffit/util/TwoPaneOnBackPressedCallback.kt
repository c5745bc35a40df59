/*
 * Lets Back close the open pane of a SlidingPaneLayout. The callback starts enabled only if the
 * layout is slideable and open, and it then follows the pane through the open and close listener
 * it registers on itself.
 */
package uk.co.zennevan.ziffit.util

import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.slidingpanelayout.widget.SlidingPaneLayout

class TwoPaneOnBackPressedCallback(
    private val slidingPaneLayout: SlidingPaneLayout
) : OnBackPressedCallback(
    slidingPaneLayout.isSlideable && slidingPaneLayout.isOpen
), SlidingPaneLayout.PanelSlideListener {

    init {
        slidingPaneLayout.addPanelSlideListener(this)
    }

    override fun handleOnBackPressed() {
        slidingPaneLayout.closePane()
    }

    override fun onPanelClosed(panel: View) {
        // Once the pane is closed, the callback disables itself so that Back goes to other
        // handlers.
        isEnabled = false
    }

    override fun onPanelOpened(panel: View) {
        isEnabled = true
    }

    override fun onPanelSlide(panel: View, slideOffset: Float) {
        // no-op
    }
}
