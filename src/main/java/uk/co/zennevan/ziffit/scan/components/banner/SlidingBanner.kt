package uk.co.zennevan.ziffit.scan.components.banner

import a5.h_2

import androidx.compose.foundation.e_2
import androidx.compose.foundation.layout.d0_2
import androidx.compose.foundation.layout.y_2

import c3.m_2

import com.selbevel.designsystem.foundation.AppColorsKt
import com.selbevel.designsystem.foundation.AppTheme
import com.selbevel.designsystem.foundation.AppThemeKt

import kotlin.Unit
import kotlin.jvm.functions.Function0

import m1.p_2

import m2.i_2
import m2.j_2
import m2.k_2
import m2.l_2

import p2.a4_2
import p2.f3_2
import p2.w_2

import t1.g_2

public fun SlidingBanner(
  bannerType: BannerContentType,
  onClose: Function0<Unit>,
  onClick: Function0<Unit>,
  modifier: m_2?,
  composer: p2.m_2,
  i: Int,
  i2: Int,
) {
  var i3: Int
  var modifier2: m_2? = modifier
  val startRestartGroup: p2.m_2 = composer.g(-1191293411)
  // Each argument owns two bits of i: 6 for bannerType, 48 for onClose, 384 for onClick and 3072
  // for modifier. A pair is filled from a check only when the caller left it zero. bannerType is
  // compared by its ordinal.
  if ((i and 6) == 0) {
    i3 = i or (if (startRestartGroup.c(bannerType.ordinal)) 4 else 2)
  } else {
    i3 = i
  }
  if ((i and 48) == 0) {
    i3 = i3 or (if (startRestartGroup.D(onClose)) 32 else 16)
  }
  if ((i and 384) == 0) {
    i3 = i3 or (if (startRestartGroup.D(onClick)) 256 else 128)
  }
  // Bit 8 of i2 marks the modifier as defaulted. Its pair is then set to 3072, and the passed
  // value is replaced by m_2.a_5 inside the body.
  val i5: Int = i2 and 8
  if (i5 != 0) {
    i3 = i3 or 3072
  } else if ((i and 3072) == 0) {
    i3 = i3 or (if (startRestartGroup.U(modifier)) 2048 else 1024)
  }
  // 1171 keeps bit 0 plus the low bit of each pair. n() gets false when the masked value equals
  // 1170, which means bits 2, 16, 128 and 1024 are set and bit 0 is clear.
  if (startRestartGroup.n((i3 and 1171) != 1170, i3 and 1)) {
    if (i5 != 0) {
      modifier2 = m_2.a_5
    }
    if (w_2.L()) {
      w_2.U(-1191293411, i3, -1, "uk.co.zennevan.ziffit.scan.components.banner.SlidingBanner (SlidingBanner.kt:23)")
    }
    val fillMaxWidth: m_2 = d0_2.h(modifier2, 0.0f, 1, null)
    val appTheme: Int = AppTheme.`$stable`
    val clickable: m_2 = e_2.h(y_2.r(fillMaxWidth,
        AppTheme.getDimens(startRestartGroup, appTheme).getPadding().getMedium_D9Ej5fM(), 0.0f, 0.0f,
        AppTheme.getDimens(startRestartGroup, appTheme).getPadding().getSmall_D9Ej5fM(), 6, null), false,
        null, null, null, onClick, 15, null)
    val cardDefaults: j_2 = j_2.a
    val cardColors: i_2 = cardDefaults.b(AppColorsKt.getGreenLight(), 0L, 0L, 0L, startRestartGroup,
        j_2.b shl 12, 14)
    val cardElevation: k_2 = cardDefaults.c(h_2.i(8f),
        0.0f, 0.0f, 0.0f, 0.0f, 0.0f, startRestartGroup, (j_2.b shl 18) or 6, 62)
    l_2.a(clickable,
        g_2.d(h_2.i(8f), h_2.i(0.0f), h_2.i(0.0f), h_2.i(8f)),
        cardColors, cardElevation, null,
        x2.i_2.d(-1811162773, true, { columnScope: p_2, cardComposer: p2.m_2, cardChanged: Int ->
          if (cardComposer.n((cardChanged and 17) != 16, cardChanged and 1)) {
            if (w_2.L()) {
              w_2.U(-1811162773, cardChanged, -1, "uk.co.zennevan.ziffit.scan.components.banner.SlidingBanner.<anonymous> (SlidingBanner.kt:45)")
            }
            // The close action goes to the content, while the card itself takes onClick, so the
            // two callbacks stay separate.
            BannerContent(bannerType, onClose, y_2.p(m_2.a_5, AppTheme.getDimens(cardComposer, AppTheme.`$stable`)
                .getPadding().getMedium_D9Ej5fM(), 0.0f, 2, null), cardComposer, 0, 0)
            if (w_2.L()) {
              w_2.T()
            }
          } else {
            cardComposer.L()
          }
        }, startRestartGroup, 54), startRestartGroup, 196608, 16)
    if (w_2.L()) {
      w_2.T()
    }
  } else {
    startRestartGroup.L()
  }
  val endRestartGroup: a4_2? = startRestartGroup.j()
  if (endRestartGroup != null) {
    val restartModifier: m_2? = modifier2
    // The restart passes i or 1 together with the unchanged i2, so a defaulted modifier is reset
    // to m_2.a_5 again.
    endRestartGroup.a({ restartComposer: p2.m_2, force: Int ->
      SlidingBanner(bannerType, onClose, onClick, restartModifier, restartComposer, f3_2.a(i or 1), i2)
    })
  }
}

public fun SlidingBannerPreview(
  properties: BannerContentType,
  composer: p2.m_2,
  i: Int,
) {
  val startRestartGroup: p2.m_2 = composer.g(758063192)
  val i3: Int =
    if ((i and 6) == 0) i or (if (startRestartGroup.c(properties.ordinal)) 4 else 2) else i
  if (startRestartGroup.n((i3 and 3) != 2, i3 and 1)) {
    if (w_2.L()) {
      w_2.U(758063192, i3, -1, "uk.co.zennevan.ziffit.scan.components.banner.SlidingBannerPreview (SlidingBanner.kt:64)")
    }
    AppThemeKt.AppTheme(null, null, null, null, null,
        x2.i_2.d(587061278, true, { themeComposer: p2.m_2, themeChanged: Int ->
          if (themeComposer.n((themeChanged and 3) != 2, themeChanged and 1)) {
            if (w_2.L()) {
              w_2.U(587061278, themeChanged, -1, "uk.co.zennevan.ziffit.scan.components.banner.SlidingBannerPreview.<anonymous> (SlidingBanner.kt:66)")
            }

            var rememberedValue: Any? = themeComposer.B()
            val empty: p2.m_2.a_2 = p2.m_2.a

            if (rememberedValue === empty.a()) {
              rememberedValue = {
              }

              themeComposer.r(rememberedValue)
            }

            val onClose: Function0<Unit> = rememberedValue as Function0<Unit>
            var rememberedValue_1: Any? = themeComposer.B()
            if (rememberedValue_1 === empty.a()) {
              rememberedValue_1 = {
              }

              themeComposer.r(rememberedValue_1)
            }

            // 432 is 48 + 384, so both callbacks count as already known. bannerType's pair stays
            // zero, so its ordinal is checked. 8 defaults the modifier.
            SlidingBanner(properties, onClose, rememberedValue_1 as Function0<Unit>, null, themeComposer, 432, 8)
            if (w_2.L()) {
              w_2.T()
            }
          } else {
            themeComposer.L()
          }
        }, startRestartGroup, 54), startRestartGroup, 196608, 31)
    if (w_2.L()) {
      w_2.T()
    }
  } else {
    startRestartGroup.L()
  }
  val endRestartGroup: a4_2? = startRestartGroup.j()
  if (endRestartGroup != null) {
    endRestartGroup.a({ restartComposer: p2.m_2, force: Int ->
      SlidingBannerPreview(properties, restartComposer, f3_2.a(i or 1))
    })
  }
}
