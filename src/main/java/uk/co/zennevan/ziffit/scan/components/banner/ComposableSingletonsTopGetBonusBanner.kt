package uk.co.zennevan.ziffit.scan.components.banner

import androidx.compose.runtime.Composable

internal object ComposableSingletonsTopGetBonusBannerKt {
  /**
   * The get-bonus top banner with the default modifier. Both lambdas are empty, so close and click
   * do nothing here.
   */
  val `lambda$-1872130715`: @Composable () -> Unit = {
    TopBanner(
        bannerType = BannerContentType.GET_BONUS,
        onClose = {},
        onClick = {},
    )
  }
}
