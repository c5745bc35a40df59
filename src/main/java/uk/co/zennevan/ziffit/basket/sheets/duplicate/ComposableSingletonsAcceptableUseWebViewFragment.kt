/*
 * Holds one shared composable lambda that fills a ColumnScope with a web view of the address
 * returned by UrlUtils.acceptableUseUrl. The instance is built once and returned by its getter, so
 * every caller gets the same lambda object.
 */
package uk.co.zennevan.ziffit.basket.sheets.duplicate

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.selbevel.designsystem.components.templates.webview.WebViewWrapper
import uk.co.zennevan.ziffit.util.UrlUtils

/**
 * Singleton holder for the memoized composable lambda of `AcceptableUseWebViewFragment.kt`.
 */
internal object `ComposableSingletons$AcceptableUseWebViewFragmentKt` {
  /**
   * Lambda with key = 806377521 showing the acceptable use page in a web view.
   */
  private var `lambda$806377521`: Function3<ColumnScope, Composer, Int, Any?> = composableLambdaInstance(
      key = 806377521, tracked = false) { screenScaffoldScope: ColumnScope, composer: Composer, changed: Int ->
    run {
      // Only bits 0 and 4 of changed are checked. Values 0b10000 and 0b10010 give false and allow
      // a skip, while 0b10001 or 0b00000 make the web view compose again.
      if (composer.shouldExecute(changed and 0b10001 != 0b10000, changed and 1)) {
        if (isTraceInProgress()) {
          traceEventStart(806377521, changed, -1,
              "uk.co.zennevan.ziffit.basket.sheets.duplicate.ComposableSingletons\$AcceptableUseWebViewFragmentKt.lambda\$806377521.<anonymous> (AcceptableUseWebViewFragment.kt:37)")
        }
        WebViewWrapper(null, UrlUtils.acceptableUseUrl(), null, false, composer,
            3072, 5)
        // Closes the trace event opened above whenever tracing is on.
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } else {
        composer.skipToGroupEnd()
      }
    }
  }

  /**
   * Returns the lambda with key = 806377521.
   */
  internal fun `getLambda$806377521`(): Function3<ColumnScope, Composer, Int, Any?> = `lambda$806377521`
}
