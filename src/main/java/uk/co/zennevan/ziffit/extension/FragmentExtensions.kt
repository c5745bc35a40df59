/*
 * Holds the fragment helpers used across screens: guarded navigation, screen tracking, hiding the
 * keyboard and error snackbars. The snackbar overloads all end in the one taking a view, a message
 * and a duration. The resource-id overloads resolve the string, and the view-less ones use the
 * fragment's own view. The Exception overload turns an error into a message through LogCenter and
 * picks the duration by whether a retry is offered.
 */
package uk.co.zennevan.ziffit.extension

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.analytics.TrackingManager
import uk.co.zennevan.ziffit.util.error.LogCenter

/**
 * Takes [directions] only from a destination that holds its action; a caller that has already
 * moved to the target (such as onboarding resetting the start destination) navigates no further.
 */
fun Fragment.navigate(directions: NavDirections) {
    val navController = findNavController()
    // A null current destination also skips navigation, since there is then no action to look up.
    if (navController.currentDestination?.getAction(directions.actionId) != null) {
        navController.navigate(directions)
    }
}

fun Fragment.trackScreen(screenName: String) {
    // Forwards the name to the shared TrackingManager.
    TrackingManager.getInstance().trackScreen(screenName)
}

/**
 * Hides the soft keyboard from the focused view of this fragment's window, if any.
 */
fun Fragment.dismissKeyboard() {
    // Falls back to the fragment's root view when nothing has focus. With neither, there is no
    // window token, so the function returns.
    val focused = activity?.currentFocus ?: view ?: return
    val inputMethodManager =
        focused.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(focused.windowToken, 0)
}

/**
 * Shows [message] in a snackbar on [view] for [duration] (a Snackbar.LENGTH_* value).
 */
fun Fragment.displayErrorSnackbar(view: View, message: String, duration: Int): Snackbar =
    Snackbar.make(view, message, duration).also { it.show() }

/**
 * Resolves the string resource, then uses the overload that takes a message.
 */
fun Fragment.displayErrorSnackbar(view: View, @StringRes messageRes: Int, duration: Int): Snackbar =
    displayErrorSnackbar(view, getString(messageRes), duration)

/**
 * Shows [message] on this fragment's view; returns null (showing nothing) when there is no view.
 */
fun Fragment.displayErrorSnackbar(message: String, duration: Int): Snackbar? =
    view?.let { displayErrorSnackbar(it, message, duration) }

/**
 * Returns null when the fragment has no view, just like the message overload.
 */
fun Fragment.displayErrorSnackbar(@StringRes messageRes: Int, duration: Int): Snackbar? =
    displayErrorSnackbar(getString(messageRes), duration)

/**
 * Shows the first message that [error] resolves to. With [retry] the snackbar stays until
 * dismissed and offers a retry action.
 */
fun Fragment.displayErrorSnackbar(error: Exception, retry: (() -> Unit)? = null): Snackbar? {
    // requireContext throws if the fragment is not attached, so this must be called while it is.
    val message = LogCenter.resolveError(error).firstMessage(requireContext())
    if (retry == null) return displayErrorSnackbar(message, Snackbar.LENGTH_LONG)
    // INDEFINITE keeps the retry action on screen until the user acts or the snackbar is
    // dismissed.
    return displayErrorSnackbar(message, Snackbar.LENGTH_INDEFINITE)?.apply {
        setAction(R.string.action_retry) { retry() }
    }
}
