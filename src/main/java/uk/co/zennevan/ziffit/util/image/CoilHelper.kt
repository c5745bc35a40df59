/*
 * Builds the app's Coil ImageLoader. It has an in-memory cache of 10% of the memory Coil allows
 * the app and a 75 MiB disk cache under the app cache directory. Images crossfade in, and debug
 * builds also get a debug logger.
 */
package uk.co.zennevan.ziffit.util.image

import coil3.ImageLoader

import coil3.disk.DiskCache

import android.content.Context

import coil3.memory.MemoryCache

import coil3.request.crossfade

import coil3.util.DebugLogger

import okio.Path.Companion.toOkioPath

import uk.co.zennevan.ziffit.util.BuildUtil

/**
 * 75 * 1024 * 1024 = 78,643,200 bytes. The L suffix makes the final product a Long.
 */
private const val DISK_CACHE_IN_BYTES = 75 * 1024 * 1024L
private const val MEMORY_CACHE_PERCENTAGE = 0.10

fun provideAppImageLoader(context: Context): ImageLoader {
    val coilConfig =
        ImageLoader.Builder(context)
            .memoryCache {
                MemoryCache.Builder()
                    .maxSizePercent(context, MEMORY_CACHE_PERCENTAGE)
                    .build()
            }
            .diskCache {
                // Images are stored in an "image_cache" folder inside context.cacheDir.
                DiskCache.Builder()
                    .directory(
                        context.cacheDir.toOkioPath()
                            .resolve("image_cache")
                    )
                    .maxSizeBytes(DISK_CACHE_IN_BYTES)
                    .build()
            }
            .crossfade(true)

    // The logger goes on the builder before build(), so the built loader includes it.
    if (BuildUtil.isDebug) {
        coilConfig.logger(DebugLogger())
    }

    return coilConfig.build()
}
