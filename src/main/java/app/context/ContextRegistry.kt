package app.context

import android.content.Context
import java.util.concurrent.CopyOnWriteArraySet

/**
 * A registry that keeps track of a context by:
 * - Allowing attachment of a context when it becomes available.
 * - Allowing clearance of the context.
 * - Notifying registered listeners when the context is attached.
 */
class ContextRegistry {
    /**
     * Copy-on-write lets attachContext iterate while listeners are added or removed concurrently;
     * duplicates are ignored.
     */
    private val listeners = CopyOnWriteArraySet<ContextListener>()

    @Volatile
    private var context: Context? = null

    val currentContext: Context?
        get() = context

    fun attachContext(context: Context) {
        this.context = context
        listeners.forEach { it.onContextAttached(context) }
    }

    fun addListener(listener: ContextListener) {
        // A listener added after attachment is told at once, so late subscribers still get the
        // current context.
        context?.let {
            listener.onContextAttached(it)
        }
        listeners.add(listener)
    }

    fun clearContext() {
        // Clearing notifies no one; listeners keep any context they already received.
        context = null
    }

    fun removeListener(listener: ContextListener) {
        listeners.remove(listener)
    }
}
