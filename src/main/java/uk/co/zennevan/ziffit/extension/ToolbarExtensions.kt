/*
 * Connects a toolbar to a NavController. A destination listener keeps the title and icon current,
 * and the navigation button performs up navigation.
 */
package uk.co.zennevan.ziffit.extension

import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import uk.co.zennevan.ziffit.util.view.ToolbarOnDestinationChangedListener

/**
 * Like NavigationUI.setupWithNavController, but the title and icon come from
 * [ToolbarOnDestinationChangedListener]: no icon on top-level destinations or with
 * [overrideHideNavIcon], a close icon instead of back with [overrideNavIconAsClose].
 */
fun Toolbar.setupWithNavController(
    navController: NavController,
    configuration: AppBarConfiguration = AppBarConfiguration(navController.graph),
    overrideHideNavIcon: Boolean = false,
    overrideNavIconAsClose: Boolean = false,
) {
    // Runs for every destination change, so the icon rules apply from the first destination
    // onward.
    navController.addOnDestinationChangedListener(
        ToolbarOnDestinationChangedListener(this, configuration, overrideHideNavIcon, overrideNavIconAsClose)
    )
    // Uses the same configuration as the listener, so the destinations that show no icon are also
    // the ones treated as top level. The default configuration treats only the graph's start
    // destination as top level.
    setNavigationOnClickListener { NavigationUI.navigateUp(navController, configuration) }
}
