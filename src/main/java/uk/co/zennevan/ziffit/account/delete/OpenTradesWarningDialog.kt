/*
 * Warns about open trades during account deletion, using an AccountDeletionViewModel scoped to the
 * host activity. The system back press, the toolbar navigation icon, and the view model's back and
 * keep-account events all leave the flow for the account screen. The continue event moves on to
 * the deletion reasons screen instead.
 */
package uk.co.zennevan.ziffit.account.delete

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentDialog
import androidx.activity.addCallback
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.flow.collectLatest
import uk.co.zennevan.ziffit.databinding.DialogOpenTradesWarningBinding
import uk.co.zennevan.ziffit.extension.navigate
import uk.co.zennevan.ziffit.extension.setupWithNavController
import uk.co.zennevan.ziffit.util.baseview.BaseDialog

class OpenTradesWarningDialog :
    BaseDialog<AccountDeletionViewModel, DialogOpenTradesWarningBinding>(
        viewModelType = AccountDeletionViewModel::class.java,
    ) {

    override val screenName = "Open Trades Warning"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keyed on the activity rather than this dialog, so other fragments in the same activity
        // that ask the same way get this same instance.
        viewModel = ViewModelProvider(requireActivity())[AccountDeletionViewModel::class.java]
    }

    override fun setupViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogOpenTradesWarningBinding =
        DialogOpenTradesWarningBinding.inflate(inflater, container, false)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also {
            // Outside taps cannot dismiss the dialog, so the user has to leave through one of the
            // handled exits.
            it.setCanceledOnTouchOutside(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (dialog as ComponentDialog).onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            exitDeleteAccountFlow()
        }

        with(binding.toolbar) {
            setupWithNavController(
                navController = findNavController(),
                overrideNavIconAsClose = fullScreen,
            )
            // Toolbar holds a single listener, so this replaces any listener set by the call
            // above.
            setNavigationOnClickListener { exitDeleteAccountFlow() }
        }

        binding.composeViewOpenTrades.setContent {
            OpenTradesWarningScreen(viewModel)
            NavigationSubscriptions()
        }
    }

    @Composable
    private fun NavigationSubscriptions() {
        // Each keyed-on-Unit effect starts its collector once and cancels it when the composition
        // leaves; separate effects let the three flows collect concurrently.
        LaunchedEffect(Unit) {
            viewModel.back.executedEvents.collectLatest {
                exitDeleteAccountFlow()
            }
        }
        LaunchedEffect(Unit) {
            viewModel.keepMyAccount.executedEvents.collectLatest {
                exitDeleteAccountFlow()
            }
        }
        LaunchedEffect(Unit) {
            viewModel.continueAccountDeletion.executedEvents.collectLatest {
                navigate(OpenTradesWarningDialogDirections.actionOpenTradesWarningToDeletionReasons())
            }
        }
    }

    private fun exitDeleteAccountFlow() {
        navigate(OpenTradesWarningDialogDirections.actionOpenTradesWarningToAccount())
    }
}
