/*
 * Adds a view model to the binding dialog. It is fetched from a provider owned by the dialog, so
 * the dialog's fragment lifecycle governs how long it survives.
 */
package uk.co.zennevan.ziffit.util.baseview

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

/**
 * [BaseDialogWithBinding] with a view model of [viewModelType], scoped to this dialog in onCreate.
 * Subclasses may replace it after super.onCreate (e.g. with an activity-scoped one).
 */
abstract class BaseDialog<VM : ViewModel, B : ViewBinding>(
    protected val viewModelType: Class<VM>,
) : BaseDialogWithBinding<B>() {

    /**
     * Unset until onCreate, so reading it from a constructor or field initializer throws.
     */
    protected lateinit var viewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[viewModelType]
    }
}
