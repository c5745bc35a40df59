/*
 * Lets the user tick reasons for deleting their account before moving on to the confirmation step.
 * The fragment shares an activity-scoped AccountDeletionViewModel with the other deletion steps.
 * It loads the reason list from that view model and shows a loading dialog, the list, or an error
 * snackbar depending on the state. Each list row reports back through the
 * AccountDeletionReasonListener callbacks, which pass the ticks and the free text to the view
 * model. The view model's canShowContinueButton value decides whether Continue is enabled.
 */
package uk.co.zennevan.ziffit.account.delete.steps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.selbevel.designsystem.R as DesignSystemResources
import uk.co.zennevan.ziffit.account.delete.AccountDeletionViewModel
import uk.co.zennevan.ziffit.account.delete.adapter.AccountDeletionReasonsAdapter
import uk.co.zennevan.ziffit.account.delete.listener.AccountDeletionReasonListener
import uk.co.zennevan.ziffit.data.user.model.Reason
import uk.co.zennevan.ziffit.data.util.Resource
import uk.co.zennevan.ziffit.databinding.FragmentAccountDeleteReasonsBinding
import uk.co.zennevan.ziffit.extension.displayErrorSnackbar
import uk.co.zennevan.ziffit.extension.initLinkStyle
import uk.co.zennevan.ziffit.extension.navigate
import uk.co.zennevan.ziffit.extension.setupWithNavController
import uk.co.zennevan.ziffit.util.baseview.BaseFragment
import uk.co.zennevan.ziffit.util.error.LogCenter
import uk.co.zennevan.ziffit.widget.LoadingDialog

class AccountDeletionReasonsFragment : BaseFragment<AccountDeletionViewModel, FragmentAccountDeleteReasonsBinding>(
    AccountDeletionViewModel::class.java
), AccountDeletionReasonListener {

    /**
     * Set activity as owner when initialising viewModel to persist data between fragments
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireActivity() is safe to call here because onCreate runs only after the fragment is
        // attached.
        viewModel = ViewModelProvider(requireActivity())[AccountDeletionViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The view model is activity-scoped and outlives this view, so returning to this screen
        // would otherwise keep keys from an earlier visit while the rebuilt list starts unticked.
        viewModel.clearCheckedReasonKeys()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setupWithNavController(navController = findNavController())
        initUi()
        subscribeToObservers()
    }

    override fun setupViewBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        FragmentAccountDeleteReasonsBinding.inflate(inflater, parent, false)

    private fun initUi() {
        binding.buttonKeepAccount.setOnClickListener {
            findNavController().navigateUp()
        }

        binding.buttonContinue.initLinkStyle(DesignSystemResources.string.action_confirm_continue)
        binding.buttonContinue.setOnClickListener {
            navigate(AccountDeletionReasonsFragmentDirections.actionDeletionReasonsToDeletionConfirmation())
        }

        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed. The
        // card stays hidden until a Success arrives.
        viewModel.getAccountDeleteReasons().observe(viewLifecycleOwner){
            when(it) {
                is Resource.Success -> {
                    dialogLoading.remove()
                    binding.cardViewReasons.visibility = View.VISIBLE
                    // A null list becomes an empty one, so the card still shows, just with no
                    // rows.
                    val list = it.data.orEmpty()
                    displayReasons(list)
                }
                is Resource.Error -> {
                    dialogLoading.remove()
                    // Only the first resolved message is shown. The screen stays put, with no
                    // retry.
                    val errorMessage = LogCenter.resolveError(it.error).firstMessage(requireContext())
                    displayErrorSnackbar(errorMessage, 0)
                }
                is Resource.Loading -> {
                    dialogLoading.show()
                }
            }
        }
    }

    private fun subscribeToObservers() {
        viewModel.canShowContinueButton.observe(viewLifecycleOwner) {
            binding.buttonContinue.isEnabled = it
            // The link style is applied again each time the enabled state changes, matching the
            // first call in initUi.
            binding.buttonContinue.initLinkStyle(DesignSystemResources.string.action_confirm_continue)
        }
    }

    override val screenName = "Account deletion reasons"

    private fun displayReasons(list: List<Reason>) {
        // Each Success builds a new adapter. Passing this fragment as the listener routes row
        // events to onReasonClicked and otherReasonTextChanged.
        binding.recyclerViewReasons.adapter =
            AccountDeletionReasonsAdapter(
                list,
                this
            )

    }

    override fun onReasonClicked(isAdd: Boolean, reasonKey: String) {
        // isAdd tells the view model whether reasonKey is being ticked or unticked.
        viewModel.selectReason(isAdd, reasonKey)
    }

    override fun otherReasonTextChanged(answer: String) {
        // This is overwritten on every text change with the latest full text.
        viewModel.otherReason = answer
    }

    /**
     * The dialog is created lazily on its first show or remove call, then reused for this fragment
     * instance.
     */
    private val dialogLoading: LoadingDialog by lazy {
        LoadingDialog.create(this)
    }
}
