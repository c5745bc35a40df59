package uk.co.zennevan.ziffit.util.image

import U3.t_2

import Y3.a_2

import android.content.Context

import d4.d_2

import i4.a

import m4.f_2

import oa.C_2.a_2.d

import uk.co.zennevan.ziffit.util.BuildUtil

/**
 * 75 MiB, i.e. 75 * 1024 * 1024 = 78,643,200 bytes.
 */
private const val DISK_CACHE_IN_BYTES = 75 * 1024 * 1024L
/**
 * Share of the app's available memory given to the in-memory image cache.
 */
private const val MEMORY_CACHE_PERCENTAGE = 0.10

fun provideAppImageLoader(context: Context): t_2 {
    val coilConfig = a(
        t_2.a_2(context)
            .k {
                d_2.a_2()
                    .c(context, MEMORY_CACHE_PERCENTAGE)
                    .b()
            }
            .h {
                // Disk cache lives in an "image_cache" folder under the app cache directory.
                a_2.a_3()
                    .b(
                        context.cacheDir.d()
                            .o("image_cache")
                    )
                    .c(DISK_CACHE_IN_BYTES)
                    .a()
            },
        true
    )

    // The extra component is only installed in debug builds.
    if (BuildUtil.isDebug()) {
        coilConfig.j(f_2())
    }

    return coilConfig.d()
}
