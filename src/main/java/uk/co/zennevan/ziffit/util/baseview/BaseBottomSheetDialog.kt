/*
 * Gives bottom sheets a view-binding lifecycle: onCreateView builds the binding through the
 * subclass and keeps it, and onDestroyView drops it. The binding getter therefore works only
 * between those two calls. Screen tracking runs after every view creation. Expansion is opt-in: a
 * subclass passes its dialog to expendDialogOnShow before the dialog is shown.
 */
package uk.co.zennevan.ziffit.util.baseview

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import uk.co.zennevan.ziffit.extension.trackScreen

/**
 * Bottom sheet whose view is the root of the binding from [setupViewBinding]. A non-null
 * [screenName] is tracked each time the view is created.
 */
abstract class BaseBottomSheetDialog<B : ViewBinding> : BottomSheetDialogFragment() {

    private var _binding: B? = null

    /**
     * Throws when read before onCreateView or after onDestroyView, for example from a callback
     * that outlives the view.
     */
    protected val binding: B
        get() = _binding ?: throw IllegalStateException("Binding used outside the view lifecycle")

    open fun screenName(): String? = null

    abstract fun setupViewBinding(inflater: LayoutInflater, container: ViewGroup?): B

    /**
     * Opens the sheet fully expanded (skipping the collapsed state) when [dialog] is shown.
     */
    protected fun expendDialogOnShow(dialog: Dialog) {
        // A dialog has a single show listener, so one set later on the same dialog replaces this
        // one and the sheet opens collapsed again.
        dialog.setOnShowListener {
            (dialog as? BottomSheetDialog)?.behavior?.apply {
                skipCollapsed = true
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = setupViewBinding(inflater, container).also { _binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        screenName()?.let { trackScreen(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the superclass call, so the binding can still be read while the view is being
        // torn down.
        _binding = null
    }
}
