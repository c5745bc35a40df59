/*
 * Wraps a fixed message in the provider shape, ignoring the Resources it is given.
 */
package com.belnovio.common.validation.textprovider

import android.content.res.Resources

class StringBasedTextProvider(
    private val result: String
) : (Resources) -> String {
    override fun invoke(resources: Resources): String {
        return result
    }
}
