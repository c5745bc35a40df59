/*
 * Gives dialog fragments a view-binding lifecycle and, on compact windows, a full-screen theme.
 * The theme is chosen in onCreate, before the framework creates the dialog. The binding is kept
 * from onCreateView to onDestroyView, and the screen is tracked after each view creation.
 */
package uk.co.zennevan.ziffit.util.baseview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.extension.trackScreen
import uk.co.zennevan.ziffit.util.view.isCompactScreen

/**
 * Dialog whose view is the root of the binding from [setupViewBinding]. On compact screens
 * ([fullScreen]) it fills the window; elsewhere it floats. A non-null [screenName] is tracked each
 * time the view is created.
 */
abstract class BaseDialogWithBinding<B : ViewBinding> : DialogFragment() {

    private var _binding: B? = null

    protected val binding: B
        get() = _binding ?: throw IllegalStateException("Binding used outside the view lifecycle")

    /**
     * Worked out again on every read; requireActivity throws if the fragment is not attached.
     */
    protected val fullScreen: Boolean
        get() = requireActivity().isCompactScreen()

    /**
     * An open property, unlike the bottom sheet's screenName function; a subclass overrides it to
     * turn tracking on.
     */
    open val screenName: String? = null

    abstract fun setupViewBinding(inflater: LayoutInflater, container: ViewGroup?): B

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, so it is called here; a
        // non-compact window keeps the default floating style.
        if (fullScreen) {
            setStyle(STYLE_NORMAL, R.style.Theme_App_Dialog_FullScreen)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = setupViewBinding(inflater, container).also { _binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        screenName?.let { trackScreen(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the binding does not hold the destroyed view; reading it afterwards throws.
        _binding = null
    }
}
