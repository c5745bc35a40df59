/*
 * Names the function type that turns Resources into displayable text.
 */
package com.belnovio.common.validation.textprovider

import android.content.res.Resources

typealias TextProvider = (Resources) -> String
