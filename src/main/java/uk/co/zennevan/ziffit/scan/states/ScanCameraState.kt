package uk.co.zennevan.ziffit.scan.states

import com.belnovio.common.message.TextMessage

// Состояние работы с камерой
data class ScanCameraState(
    val shouldShowPermissionRationale: Boolean = false,
    val shouldShowViewFinder: Boolean = false,
    val shouldShow: Boolean = false,
    val error: TextMessage? = null,
)
