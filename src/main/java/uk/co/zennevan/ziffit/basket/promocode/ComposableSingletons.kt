package uk.co.zennevan.ziffit.basket.promocode

import g4.h_2

import m2.d2_2

import p2.m_2
import p2.w_2

import uk.co.zennevan.ziffit.R

import x2.i_2

/**
 * Holds the hint-text lambda for the promo code screen, created once so recomposition reuses the
 * same instance instead of allocating a new one.
 */
internal object ComposableSingletons {

    val lambda2139573717 =
        i_2.b(
            -2139573717,
            false,
        ) { composer: m_2, changed: Int ->
            if (composer.n(changed and 3 != 2, changed and 1)) {
                // Trace start and end are paired by the same check, so both run or neither does.
                if (w_2.L()) {
                    w_2.U(
                        -2139573717,
                        changed,
                        -1,
                        "uk.co.zennevan.ziffit.basket.promocode.ComposableSingletons\$PromoCodeScreenKt" +
                            ".lambda$-2139573717.<anonymous> (PromoCodeScreen.kt:257)",
                    )
                }
                // Only the resolved hint string is passed; the final mask of 131070 leaves every
                // other parameter at its default.
                d2_2.b(
                    h_2.b(R.string.hint_promo_code, composer, 0),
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
                if (w_2.L()) {
                    w_2.T()
                }
            } else {
                composer.L()
            }
        }
}
