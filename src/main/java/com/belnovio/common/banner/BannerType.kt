package com.belnovio.common.banner

/**
 * Kind of a banner message.
 */
enum class BannerType {
  /**
   * Represents a successful operation.
   */
  SUCCESS,

  /**
   * Represents a generic, unspecified error.
   */
  GENERIC_ERROR,

  /**
   * Represents a specific, detailed error.
   */
  SPECIFIC_ERROR,

  /**
   * Represents a neutral, informational status.
   */
  NEUTRAL,
}
