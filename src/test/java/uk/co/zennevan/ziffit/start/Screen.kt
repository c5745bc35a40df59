/*
 * Lets tests read and drive an activity's window without an on-screen test harness: texts lists
 * visible view and Compose texts, composeNodes collects Compose semantics nodes, click and
 * pageRight call semantics actions, and screenshot draws the window into a PNG. idle and settle
 * move the main looper along while frames stay paused, so every interaction ends by letting posted
 * work run. Compose content is reached by taking each ComposeView's first child as a
 * ViewRootForTest and walking its unmerged semantics tree.
 */
package uk.co.zennevan.ziffit.start

import android.app.Activity
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.io.File
import java.io.FileOutputStream
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper

/** Reads what an activity's window shows: the texts of visible views and of Compose semantics. */
object Screen {

    /** Visible texts in drawing order: TextViews, bottom navigation items (with badges), Compose texts. */
    fun texts(activity: Activity): List<String> {
        // Texts are appended during a depth-first walk, so their order follows the view tree, with
        // dialog contents last, each dialog behind a "[dialog]" marker.
        val out = mutableListOf<String>()
        fun walk(view: View) {
            // A hidden view hides its whole subtree, so the walk stops there.
            if (!view.isShown) return
            when (view) {
                is ComposeView -> nodes(view).forEach { node ->
                    node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
                    node.config.getOrNull(SemanticsProperties.EditableText)?.let { out += it.text }
                }
                is BottomNavigationView -> for (i in 0 until view.menu.size()) {
                    val item = view.menu.getItem(i)
                    val badge = view.getBadge(item.itemId)?.takeIf { it.isVisible }
                    // For example a checked Home tab with a visible badge of 3 gives "[tab] Home
                    // (selected) badge=3".
                    out += "[tab] ${item.title}" + (if (item.isChecked) " (selected)" else "") +
                        (badge?.let { " badge=${it.number}" } ?: "")
                }
                is TextView -> view.text?.toString()?.takeIf { it.isNotBlank() }?.let { out += it }
            }
            // Bottom navigation items have already been read from its menu, so its child views are
            // skipped to avoid listing them twice.
            if (view is ViewGroup && view !is BottomNavigationView) {
                for (i in 0 until view.childCount) walk(view.getChildAt(i))
            }
        }
        walk(activity.window.decorView)
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { dialog ->
            out += "[dialog]"
            dialog.window?.decorView?.let(::walk)
        }
        return out
    }

    /** Every Compose semantics node of the visible ComposeViews under [root]. */
    fun composeNodes(root: View): List<SemanticsNode> {
        // Visibility is checked at each level, so ComposeViews inside hidden parents are left out.
        if (!root.isShown) return emptyList()
        if (root is ComposeView) return nodes(root)
        if (root !is ViewGroup) return emptyList()
        return (0 until root.childCount).flatMap { composeNodes(root.getChildAt(it)) }
    }

    /** Runs the click action of the Compose node that shows [text] (or is tagged [text]). */
    fun click(activity: Activity, text: String) {
        // first() throws when no clickable node matches; the text may be on the node itself or on
        // a direct child, or it may match the node's test tag.
        val node = composeNodes(activity.window.decorView).first { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                (hasText(node, text) || node.children.any { hasText(it, text) } ||
                    node.config.getOrNull(SemanticsProperties.TestTag) == text)
        }
        // The action is called directly, with no touch event, and idle then lets its effects run.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Turns a pager one page on, as an accessibility service would. */
    fun pageRight(activity: Activity) {
        // The first node offering PageRight is used, so with several pagers only the first in
        // traversal order turns.
        val pager = composeNodes(activity.window.decorView).first { it.config.getOrNull(SemanticsActions.PageRight) != null }
        pager.config[SemanticsActions.PageRight].action!!.invoke()
        idle()
    }

    /** Draws the window (NATIVE graphics) into a PNG named [name] under the screenshot folder. */
    fun screenshot(activity: Activity, name: String): File {
        // Compose draws through render nodes, which only Robolectric's hardware rendering puts into a picture.
        System.setProperty("robolectric.pixelCopyRenderMode", "hardware")
        // The bitmap takes the decor view's current size, so the window must already be laid out.
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        // The copy completes on the main looper, which the idle call below runs before the bitmap
        // is saved.
        PixelCopy.request(activity.window, bitmap, {}, Handler(Looper.getMainLooper()))
        idle()
        // The folder comes from the screenshot.dir property, with target/screenshots when it is
        // unset.
        val file = File(System.getProperty("screenshot.dir", "target/screenshots"), "$name.png")
        file.parentFile!!.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /**
     * Runs the main looper for [ms] of clock time. Frames wait for the clock, as on a device, so a screen that asks for
     * a frame from every frame (an endless animation) does not hold the looper for ever.
     */
    fun idle(ms: Long = 50) {
        // Frames stay paused on every call, so they run only as idleFor moves the clock.
        ShadowChoreographer.setPaused(true)
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(ms))
    }

    /** Runs the main looper while the app's background work (network, coroutines) goes on, until [done] or [timeoutMs]. */
    fun settle(timeoutMs: Long = 10_000, done: () -> Boolean = { false }): Boolean {
        // The limit is wall-clock time, because network calls and coroutines go on in other
        // threads while the main looper is only stepped in 50 ms slices.
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            idle()
            if (done()) return true
            // The short sleep gives background threads time to post results before the next step.
            Thread.sleep(20)
        }
        // One last step and check after the deadline, so work finished at the very end still
        // counts.
        idle()
        return done()
    }

    private fun hasText(node: SemanticsNode, text: String) =
        node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true

    private fun nodes(view: ComposeView): List<SemanticsNode> {
        // Returns nothing when a ComposeView has no content root yet, for example before
        // setContent has run.
        val root = (view as ViewGroup).getChildAt(0) as? ViewRootForTest ?: return emptyList()
        val out = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            out += node
            node.children.forEach(::walk)
        }
        walk(root.semanticsOwner.unmergedRootSemanticsNode)
        return out
    }
}
