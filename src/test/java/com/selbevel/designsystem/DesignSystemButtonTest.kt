/*
 * Composes a filled primary Button in a ComposeView and inspects it through the semantics tree
 * instead of through views. A click is made by invoking the OnClick semantics action directly.
 * Each change is followed by idling the main looper, because both the command's coroutine on the
 * Main dispatcher and recomposition run as posted work.
 */
package com.selbevel.designsystem

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.belnovio.common.util.command
import com.selbevel.designsystem.components.atoms.button.Button
import com.selbevel.designsystem.foundation.AppTheme
import com.selbevel.designsystem.foundation.button.Filled
import com.selbevel.designsystem.foundation.button.FilledButtonType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import uk.co.zennevan.ziffit.R

/** A design-system Button composed inside an AppCompatActivity under the app theme. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // the shared packages need none of the app's start
class DesignSystemButtonTest {

    @Test
    fun buttonShowsItsTextRunsItsCommandAndFollowsCanExecute() {
        // setup takes the activity to resumed; use closes the controller when the block ends, even
        // on failure.
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            // Set before setContentView so the views pick up the app theme.
            activity.setTheme(R.style.Theme_App)
            var clicks = 0
            // Drives the command's enabled state; the test flips it to false later and expects the
            // button to be disabled.
            val canExecute = MutableStateFlow(true)
            val view = ComposeView(activity).apply {
                setContent {
                    AppTheme {
                        Button(
                            text = "Start scanning",
                            command = command(CoroutineScope(Dispatchers.Main), canExecute) { clicks++ },
                            buttonStyle = Filled(FilledButtonType.PRIMARY),
                        )
                    }
                }
            }
            activity.setContentView(view)
            // Lets composition and the first layout run so that the semantics tree exists.
            ShadowLooper.idleMainLooper()

            // single fails the test if the tree has no clickable node or more than one.
            val button = nodes(view).single { it.config.getOrNull(SemanticsActions.OnClick) != null }
            assertEquals(listOf("Start scanning"), texts(view))
            button.config[SemanticsActions.OnClick].action!!.invoke()
            // The command runs on a Main-dispatcher scope, so the click only counts after the
            // looper runs.
            ShadowLooper.idleMainLooper()
            assertEquals(1, clicks)

            canExecute.value = false
            ShadowLooper.idleMainLooper()
            // Looked up again because recomposition can replace the semantics node objects.
            val disabled = nodes(view).single { it.config.getOrNull(SemanticsActions.OnClick) != null }
            assertNotNull(disabled.config.getOrNull(SemanticsProperties.Disabled))
        }
    }

    private fun nodes(view: ComposeView): List<SemanticsNode> {
        // The ComposeView's first child is the composition's root view, which exposes the
        // semantics owner.
        val root = (view as ViewGroup).getChildAt(0) as ViewRootForTest
        val out = mutableListOf<SemanticsNode>()
        // Depth-first and parent before children, over the unmerged tree, so every node of the
        // button appears separately.
        fun walk(node: SemanticsNode) {
            out += node
            node.children.forEach(::walk)
        }
        walk(root.semanticsOwner.unmergedRootSemanticsNode)
        return out
    }

    private fun texts(view: ComposeView): List<String> =
        nodes(view).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
}
