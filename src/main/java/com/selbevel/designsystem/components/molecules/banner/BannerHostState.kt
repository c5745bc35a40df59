/*
 * Holds the one banner to show as a StateFlow; showBanner replaces any current banner, and dismiss
 * sets it back to null.
 */
package com.selbevel.designsystem.components.molecules.banner

import com.belnovio.common.banner.BannerMessage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class BannerHostState {
    private val _currentBanner = MutableStateFlow<BannerMessage?>(null)
    val currentBanner = _currentBanner.asStateFlow()

    fun showBanner(bannerMessage: BannerMessage) {
        _currentBanner.value = bannerMessage
    }

    fun dismiss() {
        _currentBanner.value = null
    }
}
