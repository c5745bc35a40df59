/*
 * Gives fragments a view-binding lifecycle. onCreateView asks the subclass for the binding, keeps
 * it and returns its root. onDestroyView drops it, so a fragment on the back stack does not hold a
 * dead view. Screen tracking follows each view creation, which includes returning from the back
 * stack.
 */
package uk.co.zennevan.ziffit.util.baseview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import uk.co.zennevan.ziffit.extension.trackScreen

/**
 * Fragment whose view is the root of the binding from [setupViewBinding]. The binding lives from
 * onCreateView to onDestroyView; a non-null [screenName] is tracked each time the view is created.
 */
abstract class BaseFragmentWithBinding<B : ViewBinding> : Fragment() {

    private var _binding: B? = null

    /**
     * Valid only while the view exists; reading it outside that span throws instead of returning a
     * stale binding.
     */
    protected val binding: B
        get() = _binding ?: throw IllegalStateException("Binding used outside the view lifecycle")

    open val screenName: String? = null

    abstract fun setupViewBinding(inflater: LayoutInflater, container: ViewGroup?): B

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
        _binding = null
    }
}
