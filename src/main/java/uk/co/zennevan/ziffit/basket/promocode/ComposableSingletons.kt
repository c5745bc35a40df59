/*
 * Keeps one shared composable lambda that draws the promo code hint as a Text, so callers can
 * reuse the same instance rather than building a new lambda on each recomposition. The lambda
 * checks the composer's change flags, wraps its drawing in trace events while tracing is on, and
 * otherwise skips its group.
 */
package uk.co.zennevan.ziffit.basket.promocode

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource

import uk.co.zennevan.ziffit.R

internal object ComposableSingletons {

    /**
     * Created once with a fixed key, so the composer can match this lambda from one composition to
     * the next.
     */
    val lambda2139573717 =
        composableLambdaInstance(
            -2139573717,
            false,
        ) { composer: Composer, changed: Int ->
            if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -2139573717,
                        changed,
                        -1,
                        "uk.co.zennevan.ziffit.basket.promocode.ComposableSingletons\$PromoCodeScreenKt" +
                            ".lambda$-2139573717.<anonymous> (PromoCodeScreen.kt:257)",
                    )
                }
                // Only the string comes from resources; every other argument is passed as null,
                // zero or false.
                Text(
                    stringResource(R.string.hint_promo_code, composer, 0),
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    0,
                    0,
                    131070,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }
}
