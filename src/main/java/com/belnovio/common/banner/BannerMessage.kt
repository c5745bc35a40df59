package com.belnovio.common.banner

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Immutable
import com.belnovio.common.message.TextMessage

/**
 * Represents the data for a banner message.
 *
 * @param type The type of the banner.
 * @param icon Optional resource ID for a custom icon.
 * @param title Optional title text for the banner.
 * @param message The main message text.
 * @param trailingText Optional secondary text.
 * @param actionText Optional text for the action button (e.g., "Retry").
 * @param onAction Optional callback for the action button click.
 * @param duration Optional duration of the banner.
 */
@Immutable
data class BannerMessage(
  val type: BannerType,
  @param:DrawableRes val icon: Int? = null,
  val title: TextMessage? = null,
  val message: TextMessage,
  val trailingText: TextMessage? = null,
  val actionText: TextMessage? = null,
  val onAction: (() -> Unit)? = null,
  val duration: Long? = null,
) {
  /**
   * Empty companion lets other files add factory extensions such as
   * BannerMessage.Companion.error(...). Because onAction is a lambda, equals compares it by
   * reference, so two otherwise equal banners with fresh lambdas differ.
   */
  companion object
}
