/*
 * Turns permission outcomes from ScanPermissionManager into calls on the injected callbacks.
 * processPermissionCheckResult handles the result of checkPermissions: it fires granted or error
 * callbacks directly and gathers any permissions that still need asking into one batch for
 * onRequestPermissions. processPermissionResult then handles the typed answers to that request and
 * always finishes with onAppear.
 */
package uk.co.zennevan.ziffit.scan.util

import com.belnovio.common.util.invoke
import uk.co.zennevan.ziffit.scan.ScanViewModel

class ScanPermissionHandler(
    private val onCameraPermissionGranted: () -> Unit,
    private val onCameraError: () -> Unit,
    private val onShowCameraRationale: () -> Unit,
    private val onRequestPermissions: (List<String>) -> Unit,
    private val onNotificationPermissionGranted: () -> Unit,
    private val onNotificationPermissionResult: (Boolean) -> Unit,
    private val onCameraPermissionResult: (Boolean) -> Unit,
    private val onAppear: () -> Unit,
) {

    companion object {
        /**
         * Each lambda captures viewModel, so the handler keeps that view model reachable for as
         * long as the handler itself is held.
         */
        fun from(viewModel: ScanViewModel) = ScanPermissionHandler(
            onCameraPermissionGranted = { viewModel.handleCameraPermissionGranted() },
            onCameraError = { viewModel.showCameraError() },
            onShowCameraRationale = { viewModel.setCameraPermissionRationaleVisible(true) },
            onRequestPermissions = { viewModel.handlePermissionRequest(it) },
            onNotificationPermissionGranted = { viewModel.handleNotificationPermissionGranted() },
            onNotificationPermissionResult = { viewModel.handleNotificationPermissionResult(it) },
            onCameraPermissionResult = { viewModel.handleCameraPermissionResult(it) },
            onAppear = { viewModel.refreshScanState() },
        )
    }

    fun processPermissionCheckResult(result: ScanPermissionManager.PermissionCheckResult) {
        when (result) {
            is ScanPermissionManager.PermissionCheckResult.AllGranted -> {
                // When both permissions are granted, both granted callbacks run and then onAppear
                // runs last.
                onNotificationPermissionGranted()
                onCameraPermissionGranted()
                onAppear()
            }

            is ScanPermissionManager.PermissionCheckResult.PermissionsResults -> {
                // Camera and notification names are collected here so that both are requested in a
                // single onRequestPermissions call. For example, if both are ShouldRequest, the
                // list is [CAMERA, POST_NOTIFICATIONS], in that order.
                val permissionsToRequest = mutableListOf<String>()

                // Only ShouldRequest adds to the batch. The not-available and rationale states are
                // routed to their own callbacks and are never requested here.
                when (val camera = result.camera) {
                    is ScanPermissionManager.PermissionState.Camera.CameraNotAvailable -> onCameraError()
                    is ScanPermissionManager.PermissionState.Camera.Granted -> onCameraPermissionGranted()
                    is ScanPermissionManager.PermissionState.Camera.ShouldRequest -> permissionsToRequest.add(camera.name)
                    is ScanPermissionManager.PermissionState.Camera.ShouldShowRationale -> onShowCameraRationale()
                }

                when (val notification = result.notification) {
                    is ScanPermissionManager.PermissionState.Notification.Granted -> onNotificationPermissionGranted()
                    is ScanPermissionManager.PermissionState.Notification.ShouldRequest -> permissionsToRequest.add(notification.name)
                }

                // An empty batch means no request is made. This branch never calls onAppear.
                if (permissionsToRequest.isNotEmpty()) onRequestPermissions(permissionsToRequest)
            }
        }
    }

    /**
     * Each entry is forwarded to its camera or notification result callback in list order.
     */
    fun processPermissionResult(result: List<ScanPermissionManager.PermissionRequestResult>) {
        result.forEach { permissionResult ->
            when (permissionResult) {
                is ScanPermissionManager.PermissionRequestResult.Notification -> onNotificationPermissionResult(
                    permissionResult.isGranted
                )
                is ScanPermissionManager.PermissionRequestResult.Camera -> onCameraPermissionResult(
                    permissionResult.isGranted
                )
            }
        }
        // Runs exactly once after every entry has been forwarded, even when the list is empty.
        onAppear()
    }
}
