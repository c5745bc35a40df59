/*
 * Works out camera and notification permission states from the Context and a stored preference
 * flag. It also converts the platform's permission-request answer map back into typed results.
 * checkPermissions returns AllGranted only when both states are Granted, and otherwise returns
 * both states so the caller can act on each. processPermissionResults is the counterpart for the
 * map that comes back after the caller has requested the names carried in ShouldRequest. A single
 * instance is shared through the companion.
 */
package uk.co.zennevan.ziffit.scan.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import uk.co.zennevan.ziffit.extension.isBackLensAvailable
import uk.co.zennevan.ziffit.extension.isCameraPermissionGranted
import uk.co.zennevan.ziffit.extension.isNotificationPermissionGranted
import uk.co.zennevan.ziffit.extension.shouldShowRequestPermissionRationale
import uk.co.zennevan.ziffit.util.BuildUtil
import uk.co.zennevan.ziffit.util.manager.PreferenceManager

class ScanPermissionManager(
    private val preferenceManager: PreferenceManager
) {

    companion object {
        /**
         * Created on the first getInstance call and reused afterwards. The Context passed to later
         * calls is ignored, because the PreferenceManager is bound when the instance is created.
         */
        private var instance: ScanPermissionManager? = null

        fun getInstance(context: Context): ScanPermissionManager {
            return instance ?: ScanPermissionManager(
                PreferenceManager.getInstance(context = context)
            ).also { instance = it }
        }
    }

    sealed class PermissionCheckResult {
        object AllGranted : PermissionCheckResult()
        data class PermissionsResults(
            val camera: PermissionState.Camera,
            val notification: PermissionState.Notification
        ) : PermissionCheckResult()
    }

    sealed class PermissionRequestResult {
        data class Notification(val isGranted: Boolean) : PermissionRequestResult()
        data class Camera(val isGranted: Boolean) : PermissionRequestResult()
    }

    /**
     * The name in each ShouldRequest holds the manifest permission string to pass to the request.
     */
    sealed class PermissionState {
        sealed class Notification : PermissionState() {
            data class ShouldRequest(
                val name: String
            ) : Notification()

            object Granted : Notification()
        }

        sealed class Camera : PermissionState() {
            object CameraNotAvailable : Camera()
            data class ShouldRequest(
                val name: String
            ) : Camera()

            object Granted : Camera()
            object ShouldShowRationale : Camera()
        }
    }


    /**
     * A grant is checked first, then rationale, and only after that does it fall back to a
     * request. For example, a camera permission that was denied once with rationale pending yields
     * ShouldShowRationale and is not requested.
     */
    private fun checkCameraPermission(context: Context): PermissionState.Camera {
        return when {
            context.isCameraPermissionGranted() -> PermissionState.Camera.Granted
            context.shouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA) -> PermissionState.Camera.ShouldShowRationale
            else -> PermissionState.Camera.ShouldRequest(android.Manifest.permission.CAMERA)
        }
    }

    @SuppressLint("InlinedApi")
    private fun checkNotificationPermission(context: Context): PermissionState.Notification {
        return when {
            // Below API 33, notifications need no runtime grant, so they count as Granted.
            BuildUtil.sdkInt < Build.VERSION_CODES.TIRAMISU || context.isNotificationPermissionGranted -> {
                PermissionState.Notification.Granted
            }

            // The permission is requested only while isNotificationSettingsSet is false. After the
            // flag is set, an ungranted notification permission still returns Granted, so it is
            // not asked for again.
            !preferenceManager.isNotificationSettingsSet -> {
                PermissionState.Notification.ShouldRequest(
                    android.Manifest.permission.POST_NOTIFICATIONS
                )
            }

            else -> PermissionState.Notification.Granted

        }
    }

    fun checkPermissions(context: Context): PermissionCheckResult {
        // With no back lens, the camera permission is not checked at all. CameraNotAvailable also
        // rules out AllGranted.
        val cameraPermission = if (!context.isBackLensAvailable()) {
            PermissionState.Camera.CameraNotAvailable
        } else {
            checkCameraPermission(context)
        }
        val notificationPermission = checkNotificationPermission(context)

        // Example: camera Granted and notification ShouldRequest give a PermissionsResults that
        // carries both states.
        return if (cameraPermission is PermissionState.Camera.Granted && notificationPermission is PermissionState.Notification.Granted) {
            PermissionCheckResult.AllGranted
        } else {
            PermissionCheckResult.PermissionsResults(
                camera = cameraPermission,
                notification = notificationPermission
            )
        }
    }

    @SuppressLint("InlinedApi")
    fun processPermissionResults(permissions: Map<String, Boolean>): List<PermissionRequestResult> {
        // Only keys present in the map produce entries, with camera added before notification. An
        // empty map gives an empty list. Below API 33, a POST_NOTIFICATIONS key is ignored.
        return buildList {

            permissions[android.Manifest.permission.CAMERA]?.let {
                add(
                    element = PermissionRequestResult.Camera(
                        isGranted = it
                    )
                )
            }
            if (BuildUtil.sdkInt >= Build.VERSION_CODES.TIRAMISU) {
                permissions[android.Manifest.permission.POST_NOTIFICATIONS]?.let {
                    add(
                        element = PermissionRequestResult.Notification(
                            isGranted = it
                        )
                    )
                }
            }

        }
    }
}
