@file:JvmName("_ContextKt")

package uk.co.zennevan.ziffit.extension

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.belnovio.common.util.requireActivity
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.roundToInt
import uk.co.zennevan.ziffit.util.Constants
import uk.co.zennevan.ziffit.util.error.LogCenter

/**
 * Converts a dimension in DP (density-independent pixels) to pixels (PX).
 * This function uses [TypedValue.applyDimension] to apply the complex unit conversion
 * based on the device's display metrics.
 *
 * @param dp The dimension value in density-independent pixels.
 * @return The equivalent value in pixels.
 */
inline fun Context.dpToPx(dp: Int): Float = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    dp.toFloat(),
    resources.displayMetrics
)

suspend fun Context.getCameraProvider(): ProcessCameraProvider {
    // suspendCoroutine has no cancellation hook, so cancelling the caller does not remove the
    // listener before the future completes.
    return suspendCoroutine { continuation ->
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)

        // The listener runs on the main thread once the future completes, and get() then returns
        // without blocking; a failed future throws from get() inside the listener.
        cameraProviderFuture.addListener(
            { continuation.resume(cameraProviderFuture.get()) },
            ContextCompat.getMainExecutor(this)
        )
    }
}

fun Context.getColorFromAttr(
    @AttrRes colorAttrId: Int,
    alpha: Float = 1f
): Int {
    val typedValue = TypedValue()
    // Passing true resolves references, so typedValue.data holds the final colour rather than a
    // reference to another attribute.
    theme.resolveAttribute(colorAttrId, typedValue, true)
    // Alpha 0..1 is scaled onto HEX_RANGE.last and rounded, replacing any alpha the theme colour
    // had.
    return ColorUtils.setAlphaComponent(
        typedValue.data,
        (alpha * Constants.HEX_RANGE.last).roundToInt()
    )
}

fun Context.handlePermission(
    permission: String,
    onRequestPermission: () -> Unit,
    onPermissionGranted: () -> Unit,
    shouldShowPermissionRationale: () -> Unit
) {
    // Order matters: a granted permission is checked first, so no rationale shows once it is held.
    when {
        ContextCompat.checkSelfPermission(
            this,
            permission
        ) == PackageManager.PERMISSION_GRANTED -> {
            onPermissionGranted()
        }

        // requireActivity needs this Context to resolve to an Activity.
        ActivityCompat.shouldShowRequestPermissionRationale(
            requireActivity(),
            permission
        ) -> {
            shouldShowPermissionRationale()
        }

        else -> {
            // Reached both on a first request and when the user has chosen not to be asked again,
            // since both give no rationale.
            onRequestPermission()
        }
    }
}

/**
 * Checks if a specific permission is granted.
 *
 * @param permission The name of the permission being checked (e.g. `Manifest.permission.CAMERA`).
 * @return `true` if the permission is granted, `false` otherwise.
 */
inline fun Context.hasPermission(permission: String): Boolean =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

/**
 * Checks if a back-facing camera lens is available on the device.
 *
 * @return `true` if a back-facing lens is available, `false` otherwise.
 */
fun Context.isBackLensAvailable(): Boolean {
    val cameraManager = getSystemService(
        Context.CAMERA_SERVICE
    ) as CameraManager
    // A lens whose characteristics cannot be read is logged and counted as not back-facing, so one
    // failing camera does not hide another.
    return cameraManager.cameraIdList.any { cameraId ->
        try {
            val cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId)
            val lensFacing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING)
            lensFacing == CameraCharacteristics.LENS_FACING_BACK
        } catch (e: IllegalArgumentException) {
            LogCenter.logError(
                e
            )
            false
        } catch (e: CameraAccessException) {
            LogCenter.logError(
                e
            )
            false
        }
    }
}

/**
 * Checks if the camera permission is granted for the app.
 *
 * @return `true` if the camera permission is granted, `false` otherwise.
 */
inline fun Context.isCameraPermissionGranted(): Boolean {
    return ContextCompat.checkSelfPermission(
        this,
        Manifest.permission.CAMERA
    ) == PackageManager.PERMISSION_GRANTED
}

/**
 * Checks if the notification permission is granted for the app.
 *
 * @return `true` if the notification permission is granted, `false` otherwise.
 */
inline val Context.isNotificationPermissionGranted: Boolean
    get() = ContextCompat.checkSelfPermission(
        this,
        Manifest.permission.POST_NOTIFICATIONS
    ) == PackageManager.PERMISSION_GRANTED

/**
 * Determines whether the user should be shown a rationale for requesting a specific permission.
 *
 * This method checks if the user has previously denied the permission and whether the Android system
 * recommends showing a rationale for why the permission is needed. This could be based on the user's
 * permission history (e.g. whether they've denied the permission previously).
 *
 * @param permission The permission for which the rationale is being checked.
 * @return `true` if the app should show a rationale for the requested permission, `false` otherwise.
 */
inline fun Context.shouldShowRequestPermissionRationale(
    permission: String
): Boolean {
    // Like handlePermission, this needs a Context that resolves to an Activity.
    return ActivityCompat.shouldShowRequestPermissionRationale(
        requireActivity(),
        permission
    )
}
