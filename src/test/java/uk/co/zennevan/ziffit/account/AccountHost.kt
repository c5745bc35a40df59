/*
 * Lets tests open one screen of the main navigation graph inside a plain activity. open sets the
 * shared START and START_ARGS, builds the activity, and onCreate reads them when it installs a
 * graph parsed by hand from the navigation XML. open then settles the looper before running the
 * test block. The top-level helpers list the shown views of the window and of open dialogs, find
 * views and snackbar text in that list, and run the main looper until a condition holds.
 */
package uk.co.zennevan.ziffit.account

import android.app.Activity
import android.content.res.XmlResourceParser
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.NavAction
import androidx.navigation.NavArgument
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavType
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.get
import com.google.android.material.snackbar.SnackbarContentLayout
import uk.co.zennevan.ziffit.R

/**
 * Hosts the app's nav_main graph from [START] (the account tab by default) without MainActivity, for screens
 * whose neighbours in nav_main are not in the build yet: the graph is read from the same XML, leaving out the
 * arguments whose types can't be loaded and showing absent screens as empty fragments.
 */
class AccountHost : AppCompatActivity() {

    /**
     * Set in onCreate once the nav host exists; tests use it to navigate and to read the current
     * destination.
     */
    lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be applied before super.onCreate for the views to use it.
        setTheme(R.style.Theme_App)
        super.onCreate(savedInstanceState)
        val host = NavHostFragment()
        // commitNow attaches the host at once, so its navController can be read on the next line.
        // As primary navigation fragment, the host receives back presses.
        supportFragmentManager.beginTransaction().replace(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        navController = host.navController
        // The start destination is replaced with START whatever the XML declares, and START_ARGS
        // become the start destination's arguments.
        navController.setGraph(mainGraph(navController).apply { setStartDestination(START) }, START_ARGS)
    }

    /**
     * destination tracks the element being read, so argument and action tags attach to the
     * enclosing screen, or to the graph itself when they sit outside any screen.
     */
    private fun mainGraph(navController: NavController): NavGraph {
        val provider = navController.navigatorProvider
        val graph = NavGraph(provider[NavGraphNavigator::class])
        val parser = resources.getXml(R.navigation.nav_main)
        var destination: NavDestination = graph
        while (parser.next() != XmlResourceParser.END_DOCUMENT) {
            // Checked before the start-tag filter: closing a screen returns the current element to
            // the graph, so later top-level actions become graph-wide.
            if (parser.eventType == XmlResourceParser.END_TAG && parser.name in setOf("fragment", "dialog")) destination = graph
            if (parser.eventType != XmlResourceParser.START_TAG) continue
            when (parser.name) {
                "navigation" -> graph.id = parser.res("id")
                "fragment", "dialog" -> {
                    // A screen that is not in the build yet shows as an empty fragment.
                    val screen = parser.value("name")!!.takeIf { runCatching { Class.forName(it) }.isSuccess }
                    destination = if (parser.name == "dialog") {
                        DialogFragmentNavigator.Destination(provider[DialogFragmentNavigator::class])
                            .setClassName(screen ?: DialogFragment::class.java.name)
                    } else {
                        FragmentNavigator.Destination(provider[FragmentNavigator::class]).setClassName(screen ?: Fragment::class.java.name)
                    }
                    destination.id = parser.res("id")
                    // A label given as a string resource is resolved; otherwise the literal
                    // attribute text is used, or null when there is none.
                    destination.label = parser.res("label").takeIf { it != 0 }?.let(::getString) ?: parser.value("label")
                    graph.addDestination(destination)
                }
                "argument" -> argument(parser)?.let { destination.addArgument(parser.value("name")!!, it) }
                "action" -> destination.putAction(
                    parser.res("id"),
                    NavAction(parser.res("destination")),
                )
            }
        }
        return graph
    }

    private fun argument(parser: XmlResourceParser): NavArgument? {
        // fromArgType throws for a class that cannot be loaded; that becomes null, which drops the
        // argument.
        val type = runCatching { NavType.fromArgType(parser.value("argType"), packageName) }.getOrNull() ?: return null
        val builder = NavArgument.Builder().setType(type).setIsNullable(parser.value("nullable") == "true")
        // Only boolean, reference and "@null" defaults are set; any other default, such as an
        // integer or a plain string, is left unset.
        when {
            parser.value("defaultValue") == null -> Unit
            type == NavType.BoolType -> builder.setDefaultValue(parser.value("defaultValue") == "true")
            type == NavType.ReferenceType -> builder.setDefaultValue(parser.res("defaultValue"))
            parser.value("defaultValue") == "@null" -> builder.setDefaultValue(null)
        }
        return builder.build()
    }

    /**
     * A linear search by local attribute name, so namespaced attributes such as android:id and
     * app:argType are found by their bare names.
     */
    private fun XmlResourceParser.index(name: String) = (0 until attributeCount).firstOrNull { getAttributeName(it) == name }
    private fun XmlResourceParser.value(name: String): String? = index(name)?.let(::getAttributeValue)
    /**
     * Gives 0 when the attribute is absent or is not a resource reference.
     */
    private fun XmlResourceParser.res(name: String): Int = index(name)?.let { getAttributeResourceValue(it, 0) } ?: 0

    companion object {
        /** The destination (and its arguments) the next host starts on. */
        var START = R.id.fragment_account
        var START_ARGS: Bundle? = null

        /** Starts a host on [destination] with [args], lets it settle and runs [block] while it shows. */
        fun open(destination: Int, args: Bundle?, block: (AccountHost) -> Unit) {
            START = destination
            START_ARGS = args
            try {
                Robolectric.buildActivity(AccountHost::class.java).setup().use { controller ->
                    settle(1_000)
                    block(controller.get())
                }
            } finally {
                START_ARGS = null
            }
        }
    }
}

/** The shown views of the activity's window and of its shown dialogs (bottom sheets included). */
fun views(activity: Activity): List<View> {
    val out = mutableListOf<View>()
    fun walk(view: View) {
        // A hidden view's whole subtree is skipped, since no child of an unshown parent is shown
        // either.
        if (!view.isShown) return
        out += view
        if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
    }
    walk(activity.window.decorView)
    // Dialog windows are separate from the activity's decor view, so each showing dialog is walked
    // as well.
    ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { it.window?.decorView?.let(::walk) }
    return out
}

/** The text of the snackbar that shows, if one does. */
fun snackbarText(activity: Activity): String? =
    views(activity).filterIsInstance<SnackbarContentLayout>().firstOrNull()?.messageView?.text?.toString()

/**
 * first throws when no shown view of that type has the id.
 */
inline fun <reified V : View> view(activity: Activity, id: Int): V = views(activity).filterIsInstance<V>().first { it.id == id }

/** Runs the main looper (its clock too: frames, delayed posts) while background work goes on, until [done]. */
fun settle(timeoutMs: Long = 10_000, done: () -> Boolean = { false }): Boolean {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        if (done()) return true
        Thread.sleep(10)
    }
    // One last check after the timeout, so a condition that became true in the final step still
    // counts.
    return done()
}
