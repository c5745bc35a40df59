/*
 * Groups camera display flags, an optional captured bitmap, an executor and a launcher returning
 * one picked photo's Uri or null into one immutable value.
 */
package uk.co.zennevan.ziffit.scan.bookshelf

import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import java.util.concurrent.Executor

internal data class CameraState(
    val shouldShowCamera: Boolean,
    val capturedImage: Bitmap?,
    val showHint: Boolean,
    val executor: Executor,
    val singlePhotoPickerLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
)
