/*
 * Adds a view model to the binding fragment. It is fetched from a provider owned by the fragment,
 * so it lives as long as the fragment, not its view.
 */
package uk.co.zennevan.ziffit.util.baseview

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

/**
 * [BaseFragmentWithBinding] with a view model of [classVm], scoped to this fragment in onCreate.
 * Subclasses may replace it after super.onCreate (e.g. with an activity-scoped one).
 */
abstract class BaseFragment<VM : ViewModel, B : ViewBinding>(
    protected val classVm: Class<VM>,
) : BaseFragmentWithBinding<B>() {

    /**
     * Unset until onCreate; onCreateView and later callbacks can rely on it.
     */
    protected lateinit var viewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[classVm]
    }
}
