/*
 * Holds one shared composable lambda for a lazy list item that draws only a blank spacer, with the
 * theme's small padding as its height. The lambda is created once and handed out by its getter, so
 * each use reuses the same instance.
 */
package uk.co.zennevan.ziffit.basket.sheets.duplicate

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import com.selbevel.designsystem.foundation.AppTheme

/**
 * Singleton holder for the memoized composable lambda of `DuplicateSection.kt`.
 */
internal object `ComposableSingletons$DuplicateSectionKt` {
  /**
   * Lambda with key = -1969430653 showing a small vertical spacer as a list item.
   */
  private var `lambda$-1969430653`: Function3<LazyItemScope, Composer, Int, Any?> = composableLambdaInstance(
      key = -1969430653, tracked = false) { itemScope: LazyItemScope, composer: Composer, changed: Int ->
    run {
      // For changed = 0b10000, the first argument is false and the spacer can be skipped. Setting
      // bit 0, as in 0b10001, forces it to be emitted again.
      if (composer.shouldExecute(changed and 0b10001 != 0b10000, changed and 1)) {
        if (isTraceInProgress()) {
          traceEventStart(-1969430653, changed, -1,
              "uk.co.zennevan.ziffit.basket.sheets.duplicate.ComposableSingletons\$DuplicateSectionKt.lambda\$-1969430653.<anonymous> (DuplicateSection.kt:129)")
        }
        Spacer(modifier = Modifier.height(AppTheme.dimens.padding.small), composer, 0)
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } else {
        // Skipping leaves the spacer emitted on the earlier pass in place.
        composer.skipToGroupEnd()
      }
    }
  }

  /**
   * Returns the lambda with key = -1969430653.
   */
  internal fun `getLambda$-1969430653`(): Function3<LazyItemScope, Composer, Int, Any?> = `lambda$-1969430653`
}
