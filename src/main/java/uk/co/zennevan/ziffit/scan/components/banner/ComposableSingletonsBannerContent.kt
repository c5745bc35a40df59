package uk.co.zennevan.ziffit.scan.components.banner

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

import p2.m_2
import p2.w_2

import x2.i_2

object `ComposableSingletons$BannerContentKt` {
  internal var `lambda$1792829731`: Function2<m_2, Int, Unit> = i_2.b(1792829731, false,
      { composer: m_2, changed: Int ->
        if (composer.n((changed and 3) != 2, changed and 1)) {
          if (w_2.L()) {
            w_2.U(1792829731, changed, -1, "uk.co.zennevan.ziffit.scan.components.banner.ComposableSingletons\$BannerContentKt.lambda\$1792829731.<anonymous> (BannerContent.kt:57)")
          }
          val bannerType: BannerContentType = BannerContentType.GET_BONUS
          var rememberedValue: Any? = composer.B()
          if (rememberedValue === m_2.a.a()) {
            rememberedValue = {
            }

            composer.r(rememberedValue)
          }

          // 54 is 6 + 48, which fills the state bits of bannerType and of the lambda. The 4 in the
          // last argument marks the third argument, the null modifier, as defaulted.
          BannerContent(bannerType, rememberedValue as Function0<Unit>, null, composer, 54, 4)
          if (w_2.L()) {
            w_2.T()
          }
        } else {
          composer.L()
        }
      })
    private set
}
