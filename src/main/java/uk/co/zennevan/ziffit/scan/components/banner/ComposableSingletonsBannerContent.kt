package uk.co.zennevan.ziffit.scan.components.banner

import androidx.compose.runtime.Composable

internal object ComposableSingletonsBannerContentKt {
  /**
   * The get-bonus banner content with a no-op close action and the default modifier.
   */
  val `lambda$1792829731`: @Composable () -> Unit = {
    BannerContent(
        bannerType = BannerContentType.GET_BONUS,
        onClose = {},
    )
  }
}
