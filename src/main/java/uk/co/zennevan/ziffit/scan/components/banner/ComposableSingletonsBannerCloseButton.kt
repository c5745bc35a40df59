package uk.co.zennevan.ziffit.scan.components.banner

import androidx.compose.foundation.layout.h_2
import androidx.compose.ui.node.c_2

import c3.e_2
import c3.k_2

import com.selbevel.designsystem.R

import g4.d_2

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

import m1.g_2

import m2.k0_2

import p2.i0_2
import p2.k5_2
import p2.m_2
import p2.w_2

import x2.i_2

import z3.b0_2

object `ComposableSingletons$BannerCloseButtonKt` {
  /**
   * The body runs only when n() returns true; its first argument is false exactly when changed and
   * 3 equals 2, for example changed = 2 or 6. The key -1586694145 is repeated in the w_2.U trace
   * below, and the two must stay equal.
   */
  internal var `lambda$-1586694145`: Function2<m_2, Int, Unit> = i_2.b(-1586694145, false,
      { composer: m_2, changed: Int ->
        if (composer.n((changed and 3) != 2, changed and 1)) {
          if (w_2.L()) {
            w_2.U(-1586694145, changed, -1, "uk.co.zennevan.ziffit.scan.components.banner.ComposableSingletons\$BannerCloseButtonKt.lambda\$-1586694145.<anonymous> (BannerCloseButton.kt:26)")
          }
          // The drawable comes from the design-system R and the description from the app's own R,
          // so the second reference stays fully qualified to keep the two R classes apart.
          k0_2.a(d_2.c(R.drawable.ic_close_black_24dp, composer, 0),
              g4.h_2.b(uk.co.zennevan.ziffit.R.string.content_desc_close_bonus_banner, composer, 0), null, 0L, composer, 0, 12)
          if (w_2.L()) {
            w_2.T()
          }
        } else {
          composer.L()
        }
      })
    private set

  internal var `lambda$937723395`: Function2<m_2, Int, Unit> = i_2.b(937723395, false,
      { composer: m_2, changed: Int ->
        if (composer.n((changed and 3) != 2, changed and 1)) {
          if (w_2.L()) {
            w_2.U(937723395, changed, -1, "uk.co.zennevan.ziffit.scan.components.banner.ComposableSingletons\$BannerCloseButtonKt.lambda\$937723395.<anonymous> (BannerCloseButton.kt:37)")
          }
          val contentAlignment: c3.m_2.a_2 = c3.m_2.a_5
          val center: e_2.a_2 = e_2.a
          val arrangement: b0_2 = h_2.i(center.o(), false)
          val collect: Int = p2.h_2.b(composer, 0).hashCode()
          val currentCompositionLocalMap: i0_2 = composer.p()
          val generated: c3.m_2 = k_2.e(composer, contentAlignment)
          val constructor: c_2.a_2 = c_2.a_5
          val factory = constructor.a()

          if (composer.i() == null) {
            p2.h_2.d()
          }

          composer.I()
          if (composer.e()) {
            composer.K(factory)
          } else {
            composer.q()
          }

          // Emit the layout node and apply its measure policy, locals, key hash and modifier
          val newC_2: m_2 = k5_2.a(composer)

          k5_2.b(newC_2, arrangement,
              constructor.c())
          k5_2.b(newC_2, currentCompositionLocalMap,
              constructor.e())
          val block = constructor.b()
          // The key hash goes through r and l only when e() is true or the value from B() differs
          // from collect.
          if (newC_2.e() || newC_2.B() != collect) {
            newC_2.r(collect)
            newC_2.l(collect, block)
          }

          k5_2.b(newC_2, generated,
              constructor.d())
          val boxScopeInstance: g_2 = androidx.compose.foundation.layout.m_2.a
          var rememberedValue: Any? = composer.B()
          // A new empty lambda is built only while B() returns the same object as m_2.a.a(), and
          // it is then stored with r. Pressing close in this instance does nothing.
          if (rememberedValue === m_2.a.a()) {
            rememberedValue = {
            }

            composer.r(rememberedValue)
          }

          // 6 fills both state bits of the first argument, and 0 marks no argument as defaulted.
          BannerCloseButton(rememberedValue as Function0<Unit>, boxScopeInstance.i(contentAlignment, center.n()), composer, 6, 0)
          composer.t()
          if (w_2.L()) {
            w_2.T()
          }
        } else {
          composer.L()
        }
      })
    private set
}
