/*
 * Holds one reusable composable lambda that draws AcceptableUseDialog with two do-nothing
 * callbacks. The lambda is created once as a private field and handed out by its getter, so every
 * caller shares the same instance.
 */
package uk.co.zennevan.ziffit.basket.sheets.duplicate

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Singleton holder for the memoized composable lambda of `AcceptableUseDialog.kt`.
 */
internal object `ComposableSingletons$AcceptableUseDialogKt` {
  /**
   * Lambda with key = -246815487 showing [AcceptableUseDialog] with no-op callbacks.
   */
  private var `lambda$-246815487`: Function2<Composer, Int, Any?> = composableLambdaInstance(
      key = -246815487, tracked = false) { composer: Composer, changed: Int ->
    run {
      // With changed = 0b10 in the low two bits, the first argument is false and the composer may
      // skip to the else branch. Any other value, such as 0b00 or 0b11, makes the dialog compose
      // again.
      if (composer.shouldExecute(changed and 0b11 != 0b10, changed and 1)) {
        if (isTraceInProgress()) {
          traceEventStart(-246815487, changed, -1,
              "uk.co.zennevan.ziffit.basket.sheets.duplicate.ComposableSingletons\$AcceptableUseDialogKt.lambda\$-246815487.<anonymous> (AcceptableUseDialog.kt:61)")
        }
        // The no-op callbacks are remembered so they keep their identity across recompositions
        var onDescriptionClick = composer.rememberedValue()
        if (onDescriptionClick == Composer.Empty) {
          onDescriptionClick = {}
          composer.updateRememberedValue(onDescriptionClick)
        }
        // Remembered slots are read in call order, so this read must stay after the first one.
        // Otherwise the two callbacks would swap slots between compositions.
        var onConfirmed = composer.rememberedValue()
        if (onConfirmed == Composer.Empty) {
          onConfirmed = {}
          composer.updateRememberedValue(onConfirmed)
        }
        @Suppress("UNCHECKED_CAST")
        AcceptableUseDialog(onDescriptionClick as () -> Unit, onConfirmed as () -> Unit, composer, 54)
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } else {
        composer.skipToGroupEnd()
      }
    }
  }

  /**
   * Returns the lambda with key = -246815487.
   */
  internal fun `getLambda$-246815487`(): Function2<Composer, Int, Any?> = `lambda$-246815487`
}
