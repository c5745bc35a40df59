package uk.co.zennevan.ziffit.util

import com.bumptech.glide.module.AppGlideModule as GlideAppGlideModule

/**
 * Empty subclass of Glide's AppGlideModule; any Glide module configuration comes from the base class.
 */
class AppGlideModule : GlideAppGlideModule()
