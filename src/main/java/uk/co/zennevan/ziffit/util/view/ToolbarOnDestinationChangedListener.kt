/*
 * Keeps a Toolbar's title and navigation icon in line with the current Navigation destination.
 * Each change takes the title from the destination's label. The icon is hidden for top-level
 * destinations or when hiding is forced, and otherwise shows as a tinted back or close icon.
 * Floating destinations are replaced by the topmost non-floating back stack entry. The toolbar is
 * held weakly, and once it is gone the listener removes itself on the next change.
 */
package uk.co.zennevan.ziffit.util.view

import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.navigation.FloatingWindow
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.ui.AppBarConfiguration
import androidx.transition.TransitionManager
import com.selbevel.designsystem.R
import java.lang.ref.WeakReference
import uk.co.zennevan.ziffit.extension.getColorFromAttr

class ToolbarOnDestinationChangedListener(
    toolbar: Toolbar,
    private val configuration: AppBarConfiguration,
    private val overrideHideNavIcon: Boolean = false,
    private val overrideNavIconAsClose: Boolean = false,
) : NavController.OnDestinationChangedListener {

    private val context = toolbar.context
    private val toolbarWeakReference = WeakReference(toolbar)
    /**
     * Created on first need and reused for every later destination, so the drawable and its tint
     * are resolved only once.
     */
    private var navigationIcon: Drawable? = null

    private fun configureToolbar(destination: NavDestination, arguments: Bundle?) {
        // fillInLabel yields null when the destination has no label, which leaves the previous
        // title in place.
        destination.fillInLabel(context, arguments)?.let { title ->
            setTitle(title)
        }
        if (configuration.isTopLevelDestination(destination) || overrideHideNavIcon) {
            // A resource id of 0 makes the Toolbar clear its navigation content description.
            setNavigationIcon(null, 0)
        } else {
            val icon = navigationIcon ?: run {
                val icon = AppCompatResources.getDrawable(
                    context,
                    if (overrideNavIconAsClose) {
                        R.drawable.ic_close_black_24dp
                    } else {
                        R.drawable.ic_arrow_back_ios_black_24dp
                    }
                )!!
                // The tint comes from colorOnSurface, resolved from the toolbar's context.
                val iconTint = context.getColorFromAttr(com.google.android.material.R.attr.colorOnSurface)
                icon.setTint(iconTint)
                navigationIcon = icon
                icon
            }
            setNavigationIcon(icon, androidx.navigation.ui.R.string.nav_app_bar_navigate_up_description)
        }
    }

    private fun setNavigationIcon(drawable: Drawable?, contentDescription: Int) {
        toolbarWeakReference.get()?.let { toolbar ->
            val needsAnimation = (drawable == null && toolbar.navigationIcon != null)
            // A transition starts only when an existing icon is removed, not when one is shown or
            // swapped.
            toolbar.navigationIcon = drawable
            toolbar.setNavigationContentDescription(contentDescription)
            if (needsAnimation) TransitionManager.beginDelayedTransition(toolbar)
        }
    }

    private fun setTitle(title: CharSequence) {
        toolbarWeakReference.get()?.let { toolbar ->
            toolbar.title = title
        }
    }

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // Once the toolbar has been collected there is nothing left to update, so the listener
        // detaches itself instead of staying registered.
        if (toolbarWeakReference.get() == null) {
            controller.removeOnDestinationChangedListener(this)
            return
        }

        // Show the destination underneath in the toolbar instead of a floating window
        if (destination is FloatingWindow) {
            // Searches from the top of the back stack. If every entry is floating, the toolbar is
            // left unchanged.
            controller.currentBackStack.value.findLast {
                it.destination !is FloatingWindow
            }?.also { entry ->
                configureToolbar(entry.destination, entry.arguments)
            }
        } else {
            configureToolbar(destination, arguments)
        }
    }
}
