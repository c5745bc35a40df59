package uk.co.zennevan.ziffit.scan.components.banner

import kotlin.sequences.Sequence

import y4.a_2

/**
 * Yields every BannerContentType in declaration order, so new entries appear without editing this
 * list.
 */
private class SlidingBannerPreviewParameterProvider : a_2 {
  override val values: Sequence<BannerContentType> =
      BannerContentType.entries.asSequence()
}
