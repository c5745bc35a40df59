/*
 * Defers message lookup until Resources are supplied, then formats the stored string resource with
 * the stored arguments.
 */
package com.belnovio.common.validation.textprovider

import android.content.res.Resources

class ResourceBasedTextProvider(
    private val resultResource: Int,
    vararg private val formatArgs: Any
) : (Resources) -> String {
    override fun invoke(resources: Resources): String {
        return resources.getString(resultResource, *formatArgs)
    }
}
