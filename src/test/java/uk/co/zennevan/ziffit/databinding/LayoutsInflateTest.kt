/*
 * Finds every generated ViewBinding class of this package on the test classpath and inflates each
 * layout through it, in a new AppCompatActivity that runs under the app theme, with a FrameLayout
 * as its content view. A layout fails if inflation throws or if the bind leaves a non-static field
 * null. bindingClasses supplies the classes, inflate chooses the standalone or the merge-style
 * method, and the test body turns each layout into a failure message or null. All failures are
 * gathered and compared in one assertion, so a run reports every broken layout rather than
 * stopping at the first.
 */
package uk.co.zennevan.ziffit.databinding

import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import uk.co.zennevan.ziffit.R

/**
 * Inflates every layout of the app through its binding class, under the app theme, in an activity's
 * content view, and checks that each bind finds all of its views.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // layouts need none of the app's start
class LayoutsInflateTest {

    /**
     * Bindings whose layouts hold custom views that are not in the build yet (FieldText and the
     * other uk.co.zennevan.ziffit.field views; BannerView, which needs the extension helpers).
     * Their classes are left out of the build meanwhile; remove a name here when its binding comes
     * into the build.
     */
    private val bindingsNotYetInBuild = setOf(
        "FragmentLoginBinding",
        "FragmentRegisterBinding",
    )

    /**
     * Layouts that host a NavHostFragment (nav_main, nav_login): their start screens need the running
     * app (its services and session), so the app's start and screen tests inflate them, not this test.
     */
    private val navigationHosts = setOf("ActivityMainBinding", "ActivityLoginBinding")

    @Test
    fun everyLayoutInflatesThroughItsBinding() {
        // Only the navigation hosts are filtered out here; bindingsNotYetInBuild is not a filter
        // and is only checked against the scan at the end.
        val bindings = bindingClasses().filter { it.simpleName !in navigationHosts }

        val failures = bindings.mapNotNull { bindingClass ->
            // A fresh activity per layout, so that FragmentContainerView (android:name) finds a
            // FragmentManager and no fragment of an earlier layout is left in it.
            val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
            // The theme is set on the activity object before setup runs onCreate, so the activity
            // is created with the app theme that the layouts' theme attributes resolve against.
            controller.get().setTheme(R.style.Theme_App)
            val activity = controller.setup().get()
            val name = bindingClass.simpleName
            try {
                val parent = FrameLayout(activity)
                activity.setContentView(parent)
                val binding = inflate(bindingClass, activity.layoutInflater, parent)
                // bindingClass.fields returns public fields only, and static ones are skipped. For
                // example, a binding whose buttonOk field stayed null gives the message
                // "SomeBinding: null [buttonOk]".
                val missing = bindingClass.fields
                    .filter { !Modifier.isStatic(it.modifiers) && it.get(binding) == null }
                    .map { it.name }
                controller.destroy()
                when {
                    // A layout with no null field maps to null, and mapNotNull drops it.
                    missing.isNotEmpty() -> "$name: null $missing"
                    else -> null
                }
            } catch (e: InvocationTargetException) {
                // The failed layout's fragments may have left work on the main looper; it would
                // fail again while the next activity starts.
                runCatching { shadowOf(Looper.getMainLooper()).idle() }
                "$name: ${generateSequence(e.targetException) { it.cause }.last()}"
            }
        }

        // Without this check, an empty scan (for example, classes found only in a jar, which the
        // "file" protocol filter skips) would pass with no failures.
        assertTrue("no binding classes found", bindings.isNotEmpty())
        assertEquals(emptyList<String>(), failures)
        // If FragmentLoginBinding turns up in the scan, the intersection is {FragmentLoginBinding}
        // and the test fails until that name is removed from the set.
        assertEquals(emptySet<String>(), bindingsNotYetInBuild.intersect(bindings.map { it.simpleName }.toSet()))
    }

    /** Merge layouts only have inflate(LayoutInflater, ViewGroup), which attaches to the parent. */
    private fun inflate(bindingClass: Class<*>, inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        // This is the single-argument inflate(LayoutInflater) overload. Its root is added to
        // parent by hand, so the view sits in the content view just as a merge layout's children
        // do.
        val standalone = bindingClass.methods.firstOrNull {
            it.name == "inflate" && it.parameterTypes.contentEquals(arrayOf(LayoutInflater::class.java))
        }
        return if (standalone != null) {
            (standalone.invoke(null, inflater) as ViewBinding).also { parent.addView(it.root) }
        } else {
            // Merge layouts offer only this two-argument form, which puts the merged children
            // straight into parent.
            bindingClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                .invoke(null, inflater, parent) as ViewBinding
        }
    }

    private fun bindingClasses(): List<Class<*>> {
        // Turns the package name into a resource path, for example
        // uk/co/zennevan/ziffit/databinding. getResources then yields every classpath directory
        // that holds that package.
        val packagePath = LayoutsInflateTest::class.java.`package`!!.name.replace('.', '/')
        // Keeps class files ending in Binding without '$', which leaves out nested classes.
        // distinct drops a name that appears in more than one directory, sorted keeps the failure
        // list in a stable order, and the ViewBinding check drops any same-named class that is not
        // a binding.
        return javaClass.classLoader!!.getResources(packagePath).toList()
            .filter { it.protocol == "file" }
            .flatMap { File(it.toURI()).listFiles().orEmpty().toList() }
            .map { it.name }
            .filter { it.endsWith("Binding.class") && '$' !in it }
            .distinct()
            .sorted()
            .map { Class.forName("${packagePath.replace('/', '.')}.${it.removeSuffix(".class")}") }
            .filter { ViewBinding::class.java.isAssignableFrom(it) }
    }
}
