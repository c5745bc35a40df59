package uk.co.zennevan.ziffit.scan.components.banner

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

import p2.m_2
import p2.w_2

import x2.i_2

object `ComposableSingletons$TopGetBonusBannerKt` {
  internal var `lambda$-1872130715`: Function2<m_2, Int, Unit> = i_2.b(-1872130715, false,
      { composer: m_2, changed: Int ->
        if (composer.n((changed and 3) != 2, changed and 1)) {
          if (w_2.L()) {
            w_2.U(-1872130715, changed, -1, "uk.co.zennevan.ziffit.scan.components.banner.ComposableSingletons\$TopGetBonusBannerKt.lambda\$-1872130715.<anonymous> (TopGetBonusBanner.kt:64)")
          }
          val bannerType: BannerContentType = BannerContentType.GET_BONUS
          var rememberedValue: Any? = composer.B()
          val empty: m_2.a_2 = m_2.a

          if (rememberedValue === empty.a()) {
            rememberedValue = {
            }

            composer.r(rememberedValue)
          }

          val onClose: Function0<Unit> = rememberedValue as Function0<Unit>
          var rememberedValue_1: Any? = composer.B()
          if (rememberedValue_1 === empty.a()) {
            rememberedValue_1 = {
            }

            composer.r(rememberedValue_1)
          }

          // 438 is 6 + 48 + 384, which covers the first three arguments. 8 marks the fourth, the
          // null modifier, as defaulted. Both lambdas are empty, so close and click do nothing
          // here.
          TopBanner(bannerType, onClose, rememberedValue_1 as Function0<Unit>, null, composer, 438, 8)
          if (w_2.L()) {
            w_2.T()
          }
        } else {
          composer.L()
        }
      })
    private set
}
