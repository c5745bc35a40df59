package uk.co.zennevan.ziffit.mostwanted

import com.selbevel.designsystem.components.atoms.loading.ShimmerLoading_WMci_g0
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function4
import p1.LazyItemScope
import p2.Composer
import p2.isTraceInProgress
import p2.traceEventEnd
import p2.traceEventStart
import x2.composableLambdaInstance

@Suppress("ktlint:standard:function-naming")
internal object `ComposableSingletons$MostWantedScreenKt` {
  /**
   * Holds one lambda instance that is reused on every call. It takes no inputs and only draws a
   * shimmer placeholder.
   */
  internal val `lambda$574545216`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(
          574545216,
          false,
      ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute(
              changed and 0x3 != 0x2,
              changed and 0x1,
          )
        ) {
          // Tracing is guarded so that the start and end events stay paired only while a trace is
          // running.
          if (isTraceInProgress()) {
            traceEventStart(
                574545216,
                changed,
                -1,
                "uk.co.zennevan.ziffit.mostwanted.ComposableSingletons\$MostWantedScreenKt.lambda\$574545216.<anonymous> (MostWantedScreen.kt:116)"
            )
          }
          // The final argument 7 tells the composer to use the defaults for the first three
          // parameters, which is why they are passed as placeholders.
          ShimmerLoading_WMci_g0(null, 0.0f, 0.0f, composer, 0, 7)
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        } else {
          composer.skipToGroupEnd()
        }
      }

  /**
   * This is a lazy-list item version of the same shimmer placeholder. The item scope and index are
   * ignored.
   */
  internal val `lambda$-1807768017`: Function4<LazyItemScope, Int, Composer, Int, Unit> =
      composableLambdaInstance(
          -1807768017,
          false,
      ) { itemScope: LazyItemScope, index: Int, composer: Composer, changed: Int ->
        if (composer.shouldExecute(
              changed and 0x81 != 0x80,
              changed and 0x1,
          )
        ) {
          if (isTraceInProgress()) {
            traceEventStart(
                -1807768017,
                changed,
                -1,
                "uk.co.zennevan.ziffit.mostwanted.ComposableSingletons\$MostWantedScreenKt.lambda\$-1807768017.<anonymous> (MostWantedScreen.kt:123)"
            )
          }
          ShimmerLoading_WMci_g0(null, 0.0f, 0.0f, composer, 0, 7)
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        } else {
          composer.skipToGroupEnd()
        }
      }
}
