package uk.co.zennevan.ziffit.util

import C1.a_2

/**
 * Empty subclass of a_2; any Glide module configuration comes from the base class.
 */
class AppGlideModule : a_2()
