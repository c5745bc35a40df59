/*
 * On API 29 and later this uses the platform call; older versions smooth-scroll to the child's top
 * 100 ms later.
 */
package uk.co.zennevan.ziffit.extension

import android.os.Build
import android.view.View
import android.widget.ScrollView

fun ScrollView.scrollToDescendantCompat(child: View) {
  when {
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> this.scrollToDescendant(child)
    else -> {
      this.postDelayed({
        this.smoothScrollTo(0, child.top)
      }, 100)
    }
  }
}
