/*
 * Holds one shared composable lambda that draws MultipleDuplicatesSheet with a fixed set of sample
 * items and three do-nothing callbacks. The sample data is rebuilt every time the body runs, while
 * the callbacks are kept in remembered slots. The lambda itself is created once and returned by
 * its getter.
 */
package uk.co.zennevan.ziffit.basket.sheets.duplicate

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.belnovio.domain.model.cart.DuplicatedDisplayItems
import kotlin.collections.listOf

/**
 * Singleton holder for the memoized composable lambda of `MultipleDuplicatesSheetPreviews.kt`.
 */
internal object `ComposableSingletons$MultipleDuplicatesSheetPreviewsKt` {
  /**
   * Lambda with key = -1948781766 showing [MultipleDuplicatesSheet] with dummy items and
   * no-op callbacks.
   */
  private var `lambda$-1948781766`: Function2<Composer, Int, Any?> = composableLambdaInstance(
      key = -1948781766, tracked = false) { composer: Composer, changed: Int ->
    run {
      // When the low two bits of changed are 0b10, the sheet may be skipped. With 0b00, 0b01 or
      // 0b11 it composes.
      if (composer.shouldExecute(changed and 0b11 != 0b10, changed and 1)) {
        if (isTraceInProgress()) {
          traceEventStart(-1948781766, changed, -1,
              "uk.co.zennevan.ziffit.basket.sheets.duplicate.ComposableSingletons\$MultipleDuplicatesSheetPreviewsKt.lambda\$-1948781766.<anonymous> (MultipleDuplicatesSheetPreviews.kt:64)")
        }
        // A new item set is built on each run of the body. It holds dummyDuplicatedItemPoppyCooks
        // in its first list, an empty second list and the single string "1" in its third.
        val items: DuplicatedDisplayItems = DuplicatedDisplayItems(
            listOf(dummyDuplicatedItemPoppyCooks),
            emptyList(),
            listOf("1"))
        // The no-op callbacks are remembered so they keep their identity across recompositions
        var onRemove = composer.rememberedValue()
        if (onRemove == Composer.Empty) {
          onRemove = {}
          composer.updateRememberedValue(onRemove)
        }
        var onConfirm = composer.rememberedValue()
        if (onConfirm == Composer.Empty) {
          onConfirm = {}
          composer.updateRememberedValue(onConfirm)
        }
        // The three remembered reads run in a fixed order: onRemove, onConfirm, onBack. Each slot
        // keeps the lambda stored on the first composition, so reordering them would pass a
        // different lambda instance to each parameter on later passes.
        var onBack = composer.rememberedValue()
        if (onBack == Composer.Empty) {
          onBack = {}
          composer.updateRememberedValue(onBack)
        }
        @Suppress("UNCHECKED_CAST")
        MultipleDuplicatesSheet(
            items,
            onRemove as () -> Unit,
            onConfirm as () -> Unit,
            onBack as () -> Unit,
            null,
            true,
            composer,
            200112,
            16)
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } else {
        composer.skipToGroupEnd()
      }
    }
  }

  /**
   * Returns the lambda with key = -1948781766.
   */
  internal fun `getLambda$-1948781766`(): Function2<Composer, Int, Any?> = `lambda$-1948781766`
}
