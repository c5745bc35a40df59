/*
 * Resolves string and plural resources through the application context an AndroidViewModel holds,
 * so view models can build text without an activity. Format arguments are passed through unchanged
 * with the spread operator.
 */
package uk.co.zennevan.ziffit.extension

import android.app.Application
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel

fun AndroidViewModel.getString(@StringRes resId: Int): String =
    getApplication<Application>().getString(resId)

fun AndroidViewModel.getString(@StringRes resId: Int, vararg formatArgs: Any): String =
    getApplication<Application>().getString(resId, *formatArgs)

fun AndroidViewModel.getQuantityString(
    @PluralsRes id: Int,
    quantity: Int,
    vararg formatArgs: Any
): String =
    getApplication<Application>().resources.getQuantityString(id, quantity, *formatArgs)
