/*
 * Hosts a Compose screen in a fragment. onCreate fetches the view model first, so ScreenContent
 * can read it. onCreateView then returns a new ComposeView whose content is wrapped in AppTheme.
 * Screen tracking runs after each view creation.
 */
package uk.co.zennevan.ziffit.util.baseview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.selbevel.designsystem.foundation.AppTheme
import uk.co.zennevan.ziffit.extension.trackScreen

/**
 * Fragment whose view is a ComposeView showing [ScreenContent] in the app theme, with a view model
 * of [viewModelClass] scoped to this fragment. A non-null [screenName] is tracked each time the
 * view is created.
 */
abstract class ComposeScreenFragment<VM : ViewModel>(
    private val viewModelClass: Class<VM>,
) : Fragment() {

    protected lateinit var viewModel: VM

    open val screenName: String? = null

    @Composable
    abstract fun ScreenContent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the fragment, so it outlives the ComposeView when the fragment goes to the
        // back stack.
        viewModel = ViewModelProvider(this)[viewModelClass]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the view tree's lifecycle, so it ends with the
        // fragment's view and a new one is built on return.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            AppTheme {
                ScreenContent()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs each time the view is recreated, so returning from the back stack is tracked again.
        screenName?.let { trackScreen(it) }
    }
}
