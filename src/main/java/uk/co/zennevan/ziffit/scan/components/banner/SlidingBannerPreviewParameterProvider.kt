/*
 * Supplies every BannerContentType, in declaration order, to SlidingBannerPreview, which then
 * renders once per type.
 */
package uk.co.zennevan.ziffit.scan.components.banner

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

internal class SlidingBannerPreviewParameterProvider : PreviewParameterProvider<BannerContentType> {
  override val values: Sequence<BannerContentType> =
      BannerContentType.entries.asSequence()
}
